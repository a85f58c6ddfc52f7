/*
 * Stand-in for PictureSelector 2.x's PictureSelector (its old API is not served by any registry):
 * opens the platform's picker for pictures and videos, reads what it returns into LocalMedia, and
 * shows a picture or video in the platform's viewer (ACTION_VIEW).
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class PictureSelector {

    private static final String TAG = "PictureSelector";

    // Kept from create() for obtainMultipleResult, which is static and has no Context of its own.
    private static volatile Context appContext;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        appContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        // mimeType is ignored, so the picker always offers both pictures and videos. The library
        // limits its gallery to the chosen kind.
        return new PictureSelectionModel(activity);
    }

    /** Shows the picture at position in the platform viewer. */
    public void externalPicturePreview(int position, List<LocalMedia> medias) {
        // Only the media at position is shown. The library's own preview lets the user page
        // through every entry of medias.
        LocalMedia media = medias.get(position);
        String type = media.getPictureType();
        view(media.getPath(), type != null ? type : "image/*");
    }

    /** Plays the video at path (a file path or URI string) in the platform player. */
    public void externalPictureVideo(String path) {
        String type = typeFromName(path);
        view(path, type != null ? type : "video/*");
    }

    /** The media the platform picker returned in data; empty for null or no choice. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null) {
                    result.add(toMedia(uri, data.getType()));
                }
            }
        } else if (data.getData() != null) {
            result.add(toMedia(data.getData(), data.getType()));
        }
        return result;
    }

    private static LocalMedia toMedia(Uri uri, String intentType) {
        LocalMedia media = new LocalMedia();
        media.setPath("file".equals(uri.getScheme()) ? uri.getPath() : uri.toString());
        String type = typeOf(uri, intentType);
        media.setPictureType(type);
        boolean video = PictureMimeType.pictureToVideo(type) == PictureMimeType.ofVideo();
        media.setMimeType(video ? PictureMimeType.ofVideo() : PictureMimeType.ofImage());
        media.setDuration(video ? durationOf(uri) : 0);
        return media;
    }

    // The content provider's answer first, then the file name's extension, then the Intent's type.
    private static String typeOf(Uri uri, String intentType) {
        Context context = appContext;
        if (context != null && "content".equals(uri.getScheme())) {
            try {
                String type = context.getContentResolver().getType(uri);
                if (type != null) {
                    return type;
                }
            } catch (RuntimeException e) {
                // the provider does not know the URI or will not say; try the name instead
                Log.w(TAG, "no type for " + uri, e);
            }
        }
        String name = uri.getLastPathSegment();
        String type = name == null ? null : typeFromName(name);
        return type != null ? type : intentType;
    }

    private static String typeFromName(String name) {
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot == name.length() - 1) {
            return null;
        }
        String extension = name.substring(dot + 1).toLowerCase(Locale.ROOT);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    // Milliseconds, as the media's metadata gives them; 0 if they cannot be read.
    private static long durationOf(Uri uri) {
        Context context = appContext;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (context != null) {
                retriever.setDataSource(context, uri);
            } else if ("file".equals(uri.getScheme())) {
                retriever.setDataSource(uri.getPath());
            } else {
                return 0;
            }
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            Log.w(TAG, "no duration for " + uri, e);
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing left to free
            }
        }
    }

    private void view(String path, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(toUri(path), type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no viewer for " + intent, e);
        }
    }

    // A URI string stays as it is; a file path goes through the app's FileProvider
    // (<package>.fileprovider) if it has one that covers the file, else it becomes a file: URI.
    private Uri toUri(String path) {
        Uri parsed = Uri.parse(path);
        if (parsed.getScheme() != null) {
            return parsed;
        }
        File file = new File(path);
        try {
            return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        } catch (IllegalArgumentException e) {
            return Uri.fromFile(file);
        }
    }
}
