package app.ui;

import android.view.View;

import com.velvenex.satellitefinderfinal.Activities.MainActivity;

public final class MainActivityClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // Clicking has no effect. The handler only reads a static constant.
        int unused = MainActivity.DEFAULT_INDEX;
    }
}
