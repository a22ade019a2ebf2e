/*
 * When a channel row is clicked, opens a bottom sheet that shows the channel details captured when
 * this listener was created. onClick checks every captured value except the satellite name for
 * null. It then inflates custom_layout, writes each string into its matching text view, wires the
 * Copy image to an ItemClickListener for the same channel model, and shows the sheet.
 */
package app.frequency.list;

import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.satellitefinder.satellitecompass.director.cilometer.R;

/**
 * Every value is fixed at construction, so the sheet shows the row as it was when it was bound,
 * not as it is at click time.
 */
public final class ChannelDetailClickListener implements View.OnClickListener {
    public final ChannelAdapter owner;
    public final String satelliteName;
    public final String channelName;
    public final String frequency;
    public final String polarization;
    public final String symbolRate;
    public final String system;
    public final String fec;
    public final String channelFormat;
    public final models.ChannelModel channelModel;

    @Override
    public final void onClick(View view) {
        ChannelAdapter owner = this.owner;
        String satelliteName = this.satelliteName;
        String channelName = this.channelName;
        String frequency = this.frequency;
        String polarization = this.polarization;
        String symbolRate = this.symbolRate;
        String system = this.system;
        String fec = this.fec;
        String channelFormat = this.channelFormat;
        models.ChannelModel channelModel = this.channelModel;
        // satelliteName is the only value not passed to checkNotNullParameter, so a null name reaches
        // setText unchanged.
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(channelName, "$disChannelName");
        Intrinsics.checkNotNullParameter(frequency, "$disFrequency");
        Intrinsics.checkNotNullParameter(polarization, "$disPolarization");
        Intrinsics.checkNotNullParameter(symbolRate, "$disSR");
        Intrinsics.checkNotNullParameter(system, "$disSystem");
        Intrinsics.checkNotNullParameter(fec, "$disFEC");
        Intrinsics.checkNotNullParameter(channelFormat, "$chFormat");
        Intrinsics.checkNotNullParameter(channelModel, "$channelModel");

        // The sheet is built on the adapter's context from getMyContext, so that context must
        // still be usable when the row is tapped.
        com.google.android.material.bottomsheet.BottomSheetDialog dialog = new com.google.android.material.bottomsheet.BottomSheetDialog(owner.getMyContext());
        // The window feature has to be requested before setContentView; Android rejects feature
        // requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.custom_layout);

        // Each id must exist in custom_layout, because findViewById returns null for a missing one
        // and the setText call that follows would then fail.
        TextView nameText = (TextView) dialog.findViewById(R.id.disSatelliteName1);
        nameText.setText(satelliteName);

        TextView channelText = (TextView) dialog.findViewById(R.id.disChannelName1);
        channelText.setText(channelName);

        TextView freqText = (TextView) dialog.findViewById(R.id.disFrequency1);
        freqText.setText(frequency);

        TextView polarText = (TextView) dialog.findViewById(R.id.disPolarization1);
        polarText.setText(polarization);

        TextView srText = (TextView) dialog.findViewById(R.id.disSR1);
        srText.setText(symbolRate);

        TextView systemText = (TextView) dialog.findViewById(R.id.disSystem1);
        systemText.setText(system);

        TextView fecText = (TextView) dialog.findViewById(R.id.disFEC1);
        fecText.setText(fec);

        TextView formatText = (TextView) dialog.findViewById(R.id.chFormat1);
        formatText.setText(channelFormat);

        ImageView copyButton = (ImageView) dialog.findViewById(R.id.Copy);
        // The copy action receives the same channel model with mode 0, so it works on the row that
        // opened this sheet.
        copyButton.setOnClickListener(new ItemClickListener(owner, channelModel, 0));

        // The sheet is shown only after all eight text views and the copy action are set, so it
        // never appears with empty fields.
        dialog.show();
    }

    public ChannelDetailClickListener(ChannelAdapter owner, String satelliteName, String channelName, String frequency, String polarization, String symbolRate, String system, String fec, String channelFormat, models.ChannelModel channelModel) {
        this.owner = owner;
        this.satelliteName = satelliteName;
        this.channelName = channelName;
        this.frequency = frequency;
        this.polarization = polarization;
        this.symbolRate = symbolRate;
        this.system = system;
        this.fec = fec;
        this.channelFormat = channelFormat;
        this.channelModel = channelModel;
    }
}
