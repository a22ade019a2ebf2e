package app.ui;

import android.view.View;

public final class MainActivityClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // Clicking has no effect.
    }
}
