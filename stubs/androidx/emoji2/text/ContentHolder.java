/*
 * Stand-in for two AndroidX input helpers that share this name. Built with the IME's content it
 * holds that content (a content.InputContent) for a commit callback. Built with (ClipData, source)
 * it is the payload builder on API 31 and later, making a platform ContentInfo.
 */
package androidx.emoji2.text;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

import content.InputContent;

import view.ContentBuilder;

public final class ContentHolder implements ContentBuilder {
    public final Object inputContent;
    private final ContentInfo.Builder builder;

    public ContentHolder(InputContent inputContent) {
        this.inputContent = inputContent;
        this.builder = null;
    }

    public ContentHolder(ClipData clip, int source) {
        this.inputContent = null;
        this.builder = new ContentInfo.Builder(clip, source);
    }

    @Override
    public void setLinkUri(Uri linkUri) {
        builder.setLinkUri(linkUri);
    }

    @Override
    public void setExtras(Bundle extras) {
        builder.setExtras(extras);
    }

    @Override
    public Object build() {
        return builder.build();
    }
}
