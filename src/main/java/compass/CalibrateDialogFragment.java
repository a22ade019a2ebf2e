package compass;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.satellitefinder.satellitecompass.director.cilometer.R;

/**
 * The bubble level's calibrate dialog: the set button runs setListener and the reset button runs
 * resetListener, both given by the host activity before the dialog is shown.
 */
public class CalibrateDialogFragment extends DialogFragment {
    public View.OnClickListener setListener;
    public View.OnClickListener resetListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_calibrate, container, false);
        view.findViewById(R.id.calibrate_set).setOnClickListener(setListener);
        view.findViewById(R.id.calibrate_reset).setOnClickListener(resetListener);
        return view;
    }
}
