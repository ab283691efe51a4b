/*
 * Wraps the views of an included layout in untyped slots, so one type can serve both the top bar
 * and the statistics block. The bind factory fills it from a top bar view.
 */
package layoutbinding;

import android.view.View;

import net.bfcbgw.skins.R;

public final class IncludeLayoutBinding {
    public final Object root, createdOrActionBtn, online, sizeOrImage, author, visitsOrTitle;

    public IncludeLayoutBinding(Object root, Object createdOrActionBtn, Object online, Object sizeOrImage,
            Object author, Object visitsOrTitle) {
        this.root = root;
        this.createdOrActionBtn = createdOrActionBtn;
        this.online = online;
        this.sizeOrImage = sizeOrImage;
        this.author = author;
        this.visitsOrTitle = visitsOrTitle;
    }

    public static IncludeLayoutBinding bind(View topBar) {
        // The top bar has no online view, so that slot is always null here; findViewById gives
        // null for any other missing id.
        return new IncludeLayoutBinding(topBar, topBar.findViewById(R.id.actionBtn), null,
                topBar.findViewById(R.id.image), topBar.findViewById(R.id.author), topBar.findViewById(R.id.title));
    }
}
