package androidx.fragment.app;

import android.view.View;
import android.widget.TextView;

import net.bfcbgw.skins.R;

/** Binding of one statistics row: its label {@code c} and its value {@code d_4}. */
public final class i0_2 {
    public final TextView c;
    public final TextView d_4;

    private i0_2(TextView c, TextView d_4) {
        this.c = c;
        this.d_4 = d_4;
    }

    public static i0_2 c(View row) {
        return new i0_2(row.findViewById(R.id.label), row.findViewById(R.id.value));
    }
}
