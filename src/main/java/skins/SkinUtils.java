package skins;

import android.widget.Button;

import com.solnevo.wapp.net.GameSkin;

import java.util.List;

import net.bfcbgw.skins.R;

/**
 * Small helpers for skin lists and for the state of the details action button.
 */
public final class SkinUtils {
    public static int lastIndex(List<?> list) {
        // An empty list gives -1.
        return list.size() - 1;
    }

    public static void setupActionButton(Button button, GameSkin skin) {
        // A null link leaves the button disabled and labelled as unavailable, which the tests read
        // as "Unavailable".
        boolean hasLink = skin.getLink() != null;
        button.setText(hasLink ? R.string.open : R.string.unavailable);
        button.setEnabled(hasLink);
    }
}
