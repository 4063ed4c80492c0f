/*
 * Connects two kinds of view callbacks to their targets. Window inset changes go to
 * LauncherActivity.applyEdgeInsets. Content committed by an input method is wrapped as ClipData
 * and handed to ViewSupport.receiveContent for an InputEditText. The single target field is cast
 * to whatever type the callback needs, so an instance must be built with an activity for insets,
 * or with an edit text for commits.
 */
package com.evleno.app;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.ContentInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputConnection;

import androidx.emoji2.text.ContentHolder;

import content.InputContent;

import input.CommitContentListener;
import input.InputContentListener;

import view.ContentBuilder;
import view.LegacyContentBuilder;
import view.ViewSupport;
import view.WindowInsetsListener;
import view.WindowInsetsWrapper;

import widget.InputEditText;

public final class LauncherWindowListener implements WindowInsetsListener, CommitContentListener, InputContentListener {
    public LauncherWindowListener(KeyEvent.Callback target) {
        this.target = target;
    }

    public boolean commitContent(ContentHolder contentHolder, int flags, Bundle bundle) {
        InputEditText editText = (InputEditText) this.target;
        int sdkInt = Build.VERSION.SDK_INT;
        // On API 25 and later, the grant flag asks for read permission on the content. If
        // requestPermission throws, the content is refused by returning false before anything is
        // delivered.
        if (sdkInt >= Build.VERSION_CODES.N_MR1 && (flags & InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                ((InputContent) contentHolder.inputContent).requestPermission();
            }
            catch (Exception exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", exception);
                return false;
            }
            Parcelable parcelable = (Parcelable) ((InputContent) contentHolder.inputContent).unwrap();
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                // The incoming extras are copied before the content info is added, so the caller's
                // Bundle is left unchanged.
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        InputContent inputContent = (InputContent) contentHolder.inputContent;
        ClipData clipData = new ClipData(inputContent.getDescription(), new ClipData.Item(inputContent.getContentUri()));
        ContentBuilder builder;
        // API 31 and later use the ContentHolder builder; older levels fill LegacyContentBuilder
        // fields directly. Both mark the source as the input method.
        if (sdkInt >= Build.VERSION_CODES.S) {
            builder = new ContentHolder(clipData, ContentInfo.SOURCE_INPUT_METHOD);
        } else {
            LegacyContentBuilder legacyBuilder = new LegacyContentBuilder();
            builder = legacyBuilder;
            legacyBuilder.clip = clipData;
            legacyBuilder.source = ContentInfo.SOURCE_INPUT_METHOD;
        }
        builder.setLinkUri(inputContent.getLinkUri());
        builder.setExtras(bundle);
        // Success is reported only when receiveContent returns null; any non-null result makes
        // this return false.
        return ViewSupport.receiveContent(editText, builder.build()) == null;
    }

    @Override
    public WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper insets) {
        // Assumes target is a LauncherActivity; anything else throws ClassCastException here.
        return ((LauncherActivity)this.target).applyEdgeInsets(view, insets);
    }

    /**
     * The object given at construction. Its runtime type must match the callback that gets
     * invoked.
     */
    public final KeyEvent.Callback target;
}
