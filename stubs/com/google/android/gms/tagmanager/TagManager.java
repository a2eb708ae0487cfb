// Stand-in for Google Tag Manager, whose container server can't be had here: the container published
// under an ID is a flat JSON object (key to value) in the app's files dir, named <containerId>.json.
package com.google.android.gms.tagmanager;

import android.content.Context;
import android.os.SystemClock;

import com.google.android.gms.common.api.PendingResult;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class TagManager {
    private final Context context;

    private TagManager(Context context) {
        this.context = context;
    }

    public static TagManager getInstance(Context context) {
        return new TagManager(context);
    }

    /**
     * No file, or one that isn't JSON, gives a holder whose status is no success and that holds no
     * container; there is no default container to fall back to. A container's refresh time is the
     * SystemClock.elapsedRealtime() of its load.
     */
    public PendingResult<ContainerHolder> loadContainerPreferNonDefault(String containerId, int defaultContainerResourceId) {
        Container container = null;
        try {
            File file = new File(context.getFilesDir(), containerId + ".json");
            String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            container = new Container(new JSONObject(json), SystemClock.elapsedRealtime());
        } catch (Exception e) {
        }
        return new PendingResult<ContainerHolder>(new ContainerHolder(container));
    }
}
