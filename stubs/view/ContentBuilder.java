/*
 * Stand-in for AndroidX's content payload builder: link, extras, then the payload that
 * ViewSupport.receiveContent hands to a view.
 */
package view;

import android.net.Uri;
import android.os.Bundle;

public interface ContentBuilder {
    void setLinkUri(Uri linkUri);

    void setExtras(Bundle extras);

    Object build();
}
