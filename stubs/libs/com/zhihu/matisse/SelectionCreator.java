// Stand-in for Matisse's SelectionCreator (com.zhihu.matisse.SelectionCreator): collects the picker options and
// starts the picker for a result.
package com.zhihu.matisse;

import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.Set;

public final class SelectionCreator {
    private final Matisse matisse;
    private final Intent intent;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        intent = new Intent(matisse.activity, MatisseActivity.class);
        boolean video = !mimeTypes.isEmpty() && mimeTypes.iterator().next().mimeTypeName.startsWith("video/");
        intent.putExtra(MatisseActivity.EXTRA_VIDEO, video);
    }

    /**
     * This stub ignores this option, as it does countable, gridExpectedSize, thumbnailScale,
     * capture and captureStrategy; Matisse applies each of them to its picker.
     */
    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        return this;
    }

    public SelectionCreator countable(boolean countable) {
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        intent.putExtra(MatisseActivity.EXTRA_MAX, maxSelectable);
        return this;
    }

    /**
     * This stub keeps one limit only, the video one when the first requested type is a video type;
     * Matisse keeps both limits.
     */
    public SelectionCreator maxSelectablePerMediaType(int maxImageSelectable, int maxVideoSelectable) {
        boolean video = intent.getBooleanExtra(MatisseActivity.EXTRA_VIDEO, false);
        intent.putExtra(MatisseActivity.EXTRA_MAX, video ? maxVideoSelectable : maxImageSelectable);
        return this;
    }

    public SelectionCreator gridExpectedSize(int size) {
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        intent.putExtra(MatisseActivity.EXTRA_ORIENTATION, orientation);
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    // Offers a camera entry; this stand-in lists stored media only.
    public SelectionCreator capture(boolean enable) {
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        return this;
    }

    public SelectionCreator theme(int themeId) {
        intent.putExtra(MatisseActivity.EXTRA_THEME, themeId);
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        MatisseActivity.imageEngine = imageEngine;
        return this;
    }

    public void forResult(int requestCode) {
        if (matisse.fragment != null) {
            matisse.fragment.startActivityForResult(intent, requestCode);
        } else {
            matisse.activity.startActivityForResult(intent, requestCode);
        }
    }
}
