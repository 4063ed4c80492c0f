/*
 * Checks the app's Runnable task classes, the last-modified sort key and the window listener's
 * content commit by calling them directly, most against an activity started with launch(). Each
 * task takes an index that picks which action run() performs. The tests look only at effects they
 * can observe: overlay visibility, refresh state, WebView reload counts, shadow content-resolver
 * inserts and started intents. Saves and shares are read back only after drainIo().
 */
package com.evleno.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipDescription;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.ContentInfo;
import android.view.inputmethod.InputContentInfo;

import androidx.emoji2.text.ContentHolder;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.internal.inputmethod.IInputContentUriToken;

import content.InputContent;

import java.io.File;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import widget.InputEditText;

@RunWith(RobolectricTestRunner.class)
public class LauncherTasksTest extends ActivityHarness {
    /**
     * Decoded once, so the byte-array constructors get the same image that other constructors get
     * as the harness's Base64 string.
     */
    static final byte[] PNG_BYTES = Base64.getDecoder().decode(PNG);

    /**
     * Reads the first insert the shadow content resolver recorded. Each test calls it only after
     * its first save, and get(0) throws if nothing was inserted.
     */
    String insertedName() {
        return shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsString("_display_name");
    }

    /**
     * Drains pending I/O first, then unwraps the share intent from EXTRA_INTENT of the last
     * started intent, where Intent.createChooser places its target.
     */
    Intent sharedIntent() throws Exception {
        drainIo();
        return started().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    }

    @Test
    public void stepTaskRunsTheStepOfEachIndex() {
        launch();
        // Index 0 hides the splash overlay, but not necessarily at once: the 300 ms idle lets the
        // hide finish before the check.
        new LauncherStepTask(activity, 0).run();
        idleFor(300);
        assertFalse(visible(R.id.splash_overlay));
        // Indexes 1 and 2 show and hide the offline overlay, and 3 stops a refresh that was set
        // running just before it.
        new LauncherStepTask(activity, 1).run();
        assertTrue(visible(R.id.offline_overlay));
        new LauncherStepTask(activity, 2).run();
        assertFalse(visible(R.id.offline_overlay));
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh);
        swipe.setRefreshing(true);
        new LauncherStepTask(activity, 3).run();
        assertFalse(swipe.isRefreshing());
        // With step 4 run between two back presses, the activity must still not be finishing.
        activity.onBackPressed();
        new LauncherStepTask(activity, 4).run();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // Index 5 and the out-of-range -1 must both run without throwing. The count of 2 covers
        // every reload since launch, so any step that adds or drops a reload changes it.
        new LauncherStepTask(activity, 5).run();
        new LauncherStepTask(activity, -1).run();
        assertEquals(2, web().getReloadInvocations());
    }

    @Test
    public void argTaskSavesOpensOrSharesByIndex() throws Exception {
        launch();
        // Index 0 saves with .png appended (card becomes card.png), 1 starts a view intent for the
        // URL, and 2 shares a file named by a prefix, a dash, then the given name.
        new LauncherArgTask(bridge(), "card", PNG, 0).run();
        drainIo();
        assertEquals("card.png", insertedName());
        new LauncherArgTask(bridge(), "Elsewhere", "https://other.example/story", 1).run();
        assertEquals("https://other.example/story", started().getDataString());
        new LauncherArgTask(activity, "card.png", PNG_BYTES, 2).run();
        assertTrue(sharedIntent().getParcelableExtra(Intent.EXTRA_STREAM, Uri.class).getPath().endsWith("-card.png"));
    }

    @Test
    public void dataTaskSavesBytesOrSharesAUri() throws Exception {
        launch();
        // Here the display name is saved as given, and index 1 passes the content URI unchanged as
        // EXTRA_STREAM.
        new LauncherDataTask(activity, PNG_BYTES, "image/png", "card.png", 0).run();
        drainIo();
        assertEquals("card.png", insertedName());
        Uri uri = Uri.parse("content://com.evleno.app.fileprovider/shared_photocards/card.png");
        new LauncherDataTask(activity, uri, "image/png", "card.png", 1).run();
        assertEquals(uri, sharedIntent().getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
    }

    @Test
    public void bridgeTaskSharesAnArticleOrAPhotocard() throws Exception {
        launch();
        // Index 0 shares the title, a blank line, then the URL. Index 1 shares a PNG whose text is
        // the third argument, not the name.
        new NativeBridgeTask(bridge(), "https://localhost/news/1", "Headline", null, 0).run();
        assertEquals("Headline\n\nhttps://localhost/news/1", sharedIntent().getStringExtra(Intent.EXTRA_TEXT));
        new NativeBridgeTask(bridge(), PNG, "card", "Look", 1).run();
        Intent share = sharedIntent();
        assertEquals("image/png", share.getType());
        assertEquals("Look", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void lastModifiedFunctionGivesTheSortKey() throws Exception {
        File file = File.createTempFile("card", ".png");
        file.setLastModified(1_234_000L);
        assertEquals(1_234_000L, new LastModifiedFunction().applyAsLong(file));
    }

    @Test
    public void committedContentReachesTheEditTextWithOrWithoutPermission() {
        launch();
        InputEditText editText = new InputEditText(activity);
        List<ContentInfo> received = new ArrayList<>();
        editText.setOnReceiveContentListener(new String[] {"image/*"}, (view, payload) -> {
            received.add(payload);
            return null;
        });
        Uri image = Uri.parse("content://images/1");
        InputContentInfo info = new InputContentInfo(image, new ClipDescription("photo", new String[] {"image/png"}), Uri.parse("https://localhost/p"));
        LauncherWindowListener listener = new LauncherWindowListener(editText);

        // First commit uses flags 0, no token and null extras. The payload holds the URI as its
        // clip item, SOURCE_INPUT_METHOD, the link URI and no extras.
        assertTrue(listener.commitContent(new ContentHolder(new InputContent(info)), 0, null));
        assertEquals(image, received.get(0).getClip().getItemAt(0).getUri());
        assertEquals(ContentInfo.SOURCE_INPUT_METHOD, received.get(0).getSource());
        assertEquals(Uri.parse("https://localhost/p"), received.get(0).getLinkUri());
        assertNull(received.get(0).getExtras());

        int[] taken = new int[1];
        // With flag 1 (INPUT_CONTENT_GRANT_READ_URI_PERMISSION) the token is taken once. The
        // delivered extras copy the caller's keys and add the InputContentInfo, leaving the
        // caller's Bundle unchanged.
        info.setUriToken(token(() -> taken[0]++));
        Bundle extras = new Bundle();
        extras.putString("k", "v");
        assertTrue(listener.commitContent(new ContentHolder(new InputContent(info)), 1, extras));
        assertEquals(1, taken[0]);
        Bundle delivered = received.get(1).getExtras();
        assertEquals("v", delivered.getString("k"));
        assertEquals(info, delivered.getParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", InputContentInfo.class));
        assertFalse(extras.containsKey("androidx.core.view.extra.INPUT_CONTENT_INFO"));

        // If taking the token throws RemoteException, commitContent returns false and delivers
        // nothing, so the count stays 2.
        InputContentInfo revoked = new InputContentInfo(image, new ClipDescription("photo", new String[] {"image/png"}));
        revoked.setUriToken(token(() -> {
            throw new RemoteException("revoked");
        }));
        assertFalse(listener.commitContent(new ContentHolder(new InputContent(revoked)), 1, null));
        assertEquals(2, received.size());
    }

    interface Take {
        void take() throws RemoteException;
    }

    /**
     * A binder stub whose take() forwards to the lambda and whose release() does nothing.
     */
    static IInputContentUriToken token(Take take) {
        return new IInputContentUriToken.Stub() {
            @Override
            public void take() throws RemoteException {
                take.take();
            }

            @Override
            public void release() {
            }
        };
    }
}
