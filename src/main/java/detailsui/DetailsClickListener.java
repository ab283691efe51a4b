/*
 * Handles the details screen's back and action buttons through one listener picked by an action
 * code. Back goes to the activity's back dispatcher. The action path checks the skin's link with a
 * background HTTP request, then goes back to the UI thread to open the link or show an error
 * toast.
 */
package detailsui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.solnevo.wapp.fragments.details.DetailsFragment;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import net.bfcbgw.skins.R;

public final class DetailsClickListener implements View.OnClickListener {
    private final DetailsFragment fragment;
    /**
     * Zero means back; any other value runs the link check.
     */
    private final int action;

    public DetailsClickListener(DetailsFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action == 0) {
            fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
            return;
        }
        // Loading state stays on until the posted callback below clears it.
        fragment.setActionLoading(true);
        String link = DetailsFragment.skin.getLink();
        // Network calls are not allowed on the Android main thread, so the request runs on a plain
        // thread.
        new Thread(() -> {
            String error;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
                int code = connection.getResponseCode();
                connection.disconnect();
                // Any 2xx counts as reachable: 404 / 100 = 4, so the error text becomes "404"; 204
                // / 100 = 2 gives no error.
                error = code / 100 == 2 ? null : String.valueOf(code);
            } catch (IOException e) {
                error = e.getMessage();
            }
            // A new final copy, because the lambda cannot capture the reassigned error variable.
            String failure = error;
            // Posting to the view brings the result back to the UI thread, where views and toasts
            // may be touched.
            view.post(() -> {
                // Once the fragment's binding is gone there are no views to update, so the result
                // is dropped.
                if (fragment.binding == null) {
                    return;
                }
                fragment.setActionLoading(false);
                if (failure == null) {
                    fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                } else {
                    Toast.makeText(fragment.requireContext(), fragment.getString(R.string.error, failure),
                            Toast.LENGTH_LONG).show();
                }
            });
        }).start();
    }
}
