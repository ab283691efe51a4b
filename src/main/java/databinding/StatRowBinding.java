package databinding;

import android.view.View;
import android.widget.TextView;

import net.bfcbgw.skins.R;

/**
 * Finds the label and value text views of one statistics row; either is null if the row lacks that
 * id.
 */
public final class StatRowBinding {
    public TextView label, value;

    public static StatRowBinding bind(View row) {
        StatRowBinding binding = new StatRowBinding();
        binding.label = row.findViewById(R.id.label);
        binding.value = row.findViewById(R.id.value);
        return binding;
    }
}
