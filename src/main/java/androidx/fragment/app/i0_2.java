package androidx.fragment.app;

import android.view.View;
import android.widget.TextView;

import net.bfcbgw.skins.R;

public final class i0_2 {
    public TextView c, d_4;

    public static i0_2 c(View row) {
        i0_2 binding = new i0_2();
        binding.c = row.findViewById(R.id.label);
        binding.d_4 = row.findViewById(R.id.value);
        return binding;
    }
}
