/*
 * Stand-in for the listener type that AndroidX's input-connection wrapper takes: the same commit
 * callback as CommitContentListener.
 */
package input;

public interface InputContentListener extends CommitContentListener {
}
