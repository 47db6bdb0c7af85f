/*
 * Bottom sheet that lists driving length options for a vehicle type chosen in a
 * VehicleInformationDialog. The constructor copies that dialog's options and largeSelected flag
 * and builds a non-cancelable inner dialog with an animation style and a back-key handler. It then
 * binds a list whose adapter receives this dialog plus the name and value arrays picked by
 * drivingType. The sheet is closed by the title listener, the back key or cancel, and cancel also
 * calls cancel on the originating VehicleInformationDialog.
 */
package com.bradeno.android.dialog;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.base.BaseDialog;
import com.bradeno.android.activity.registerLogin.VehicleInformationActivity;
import com.bradeno.android.adapter.DrivingLengthAdapter;

public class DrivingLengthDialog extends BaseDialog{
    private View contentView;
    BaseDialog dialog;
    /**
     * Public; the title listener reads it to check that the activity is still alive before
     * dismissing.
     */
    public VehicleInformationActivity activity;
    private ListView listView;
    public VehicleInformationDialog dialogData;
    private DrivingLengthAdapter adapter;
    private String drivingType;
    public VehicleTypeOptions labels;
    /**
     * Copied from the source dialog's largeSelected. For types with two sets, true picks the Above
     * arrays and false picks the Following arrays.
     */
    public boolean isLongTerm = false;


    public DrivingLengthDialog(VehicleInformationActivity activity,VehicleInformationDialog dialog,String drivingType){
        super(activity);
        this.drivingType = drivingType;
        this.labels = dialog.options;
        this.activity = activity;
        this.isLongTerm = dialog.largeSelected;
        this.dialogData = dialog;
        contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_driving_length, null);
        // Because the dialog is built non-cancelable, this listener is what closes it on the back
        // key.
        this.dialog = new BaseDialogBuilder(activity).setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the key-down of BACK is acted on. Returning true consumes that press even
                // when the guard below skips the dismiss, and every other key is left to default
                // handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // DrivingLengthDialog.this.dialog names the inner dialog field, because the
                    // listener's own dialog parameter shadows it.
                    if (activity != null && !activity.isFinishing() && DrivingLengthDialog.this.dialog.isShowing()) {
                        DrivingLengthDialog.this.dialog.dismiss();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        })
                .setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
                .setContentView(contentView)
                .setCancelable(false)
                .buildWithAnimation(0, R.style.dialogWindowAnim)
        ;
        bindViews(contentView);
    }

    private void bindViews(View view) {
        listView=(ListView)view.findViewById(R.id.lvListView);

        ((TextView) view.findViewById(R.id.tvTile)).setOnClickListener(new DrivingLengthDialog$2(this));
        //取得配置的选项
        String [] nameOption=this.getNameOptions();
        String [] valueOption=this.getValueOptions();
        // Both arrays are chosen in the same branch order, so names and values stay paired by
        // index for the adapter.
        adapter = new DrivingLengthAdapter(this,nameOption,valueOption,this.drivingType);
        listView.setAdapter(adapter);
    }

    /**
     * Compares drivingType against each case in turn. For types with two sets, isLongTerm chooses
     * between the Above and Following arrays. Returns null when no case matches.
     */
    private String[] getNameOptions(){
        return "".equals(drivingType)?labels.mianBaoCheChang:
                "".equals(drivingType)?
                        this.isLongTerm?labels.lanBanCheLengAbove:labels.lanBanCheLengFollowing:
                        "".equals(drivingType)?
                                this.isLongTerm?labels.xiangCheCheChangAbove:labels.xiangCheCheChangFollowing:
                                "".equals(drivingType)?
                                        this.isLongTerm?labels.gaoLanCheCheChangAbove:labels.gaoLanCheCheChangFollowing:
                                        "".equals(drivingType)?labels.sanLunCheChang:
                                        "".equals(drivingType)?labels.lengChangCheChangAbove:
                                                "".equals(drivingType)?labels.guaCheCheChangAbove:
                                                        "".equals(drivingType)?labels.gaoDiCheChangAbove:
                                                                "".equals(drivingType)?labels.pingBanCheChangAbove:null;
    }

    /**
     * Mirrors getNameOptions case for case, so the value array matches the name array in vehicle
     * type and set.
     */
    private String[] getValueOptions(){
        return "".equals(drivingType)?labels.mianBaoCheXinShiLeng:
                "".equals(drivingType)?
                        this.isLongTerm?labels.lanBanCheXinShiLengAbove:labels.lanBanCheXinShiLengFollowing:
                        "".equals(drivingType)?
                                this.isLongTerm?labels.xiangCheXinShiLengAbove:labels.xiangCheXinShiLengFollowing:
                                "".equals(drivingType)?
                                        this.isLongTerm?labels.gaoLanCheXinShiLengAbove:labels.gaoLanCheXinShiLengFollowing:
                                        "".equals(drivingType)?labels.sanLunXinShiLeng:
                                        "".equals(drivingType)?labels.lengChangXingShiAbove:
                                                "".equals(drivingType)?labels.guaCheXingShiAbove:
                                                        "".equals(drivingType)?labels.gaoDiXingShiAbove:
                                                                "".equals(drivingType)?labels.pingBanXingShiAbove:null;
    }

    public void showDialog(){
        dialog.show();
    }

    @Override
    public void cancel() {
        // Skipped entirely when there is no activity or inner dialog, so the source dialog is not
        // cancelled in that case either.
        if(activity!=null && dialog != null) {
            if(dialogData!=null) {
                // Calls cancel on the originating VehicleInformationDialog before this sheet is
                // dismissed.
                dialogData.cancel();
            }
            if (activity != null && !activity.isFinishing() && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

}
