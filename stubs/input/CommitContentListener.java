/*
 * Stand-in for AndroidX's InputConnectionCompat.OnCommitContentListener: the IME commits content.
 */
package input;

import android.os.Bundle;

import androidx.emoji2.text.ContentHolder;

public interface CommitContentListener {
    boolean commitContent(ContentHolder contentHolder, int flags, Bundle bundle);
}
