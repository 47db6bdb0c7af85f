/*
 * Edits one driver profile field at a time in a dialog. The constructor keeps the values from
 * data, which needs at least five entries in the order it reads them. alterPlate, alterName and
 * akterIdentityCard each seed an EditText with the current value, pick a title view and call
 * dialog to show it. On save, MyonClickListener hands a changed value straight to the handler
 * given to the alter method and keeps it as the new baseline, so saving the same text again sends
 * nothing.
 */
package com.bradeno.android.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixlaria.goodstaxi.R;

//我的中心 弹框
public class UserDialog {

    private Activity mactivity;


    private View titleview;

    private EditText name;

    /**
     * Plate, name and certificate double as the baseline for change detection and are overwritten
     * after each changed save; each must be non-null when edited, since equals is called on it.
     */
    private String carplatenumber, partyid, carstruct, realname,
            certificatenumber, res;

    private Button save;

    private ImageView userReturn;

    /**
     * Receives the changed value; each alter call replaces it, so only the latest caller hears the
     * save.
     */
    private Handler handler_2;

    /**
     * The open dialog, kept so the save listener can dismiss it.
     */
    private Dialog ii;

    private Handler handler;

    // The field being edited: 1 plate, 2 name, 3 certificate.
    private int editing;

    public UserDialog(Activity activity, String[] data, Handler hanler) {

        mactivity = activity;

        this.carplatenumber = data[0];
        this.partyid = data[1];
        this.carstruct = data[2];
        this.realname = data[3];
        this.certificatenumber = data[4];
        this.handler = hanler;

    }

    // 修改名字
    public void alterName(Handler hanler) {

        // handler_2 and editing are read when save is clicked, so both must be set before the
        // dialog is shown.
        handler_2 = hanler;
        editing = 2;
        mactivity.getLayoutInflater();
        LayoutInflater inflater = mactivity.getLayoutInflater();
        // This first EditText only carries the seed text; dialog() copies that text into the view
        // that is actually shown.
        name = (EditText) inflater.inflate(R.layout.modi_name,
                (ViewGroup) mactivity.findViewById(R.id.modi_name))
                .findViewById(R.id.new_name);
        name.setText(this.realname);
        titleview = inflater.inflate(R.layout.usernewname_tit, null);
        dialog();

    }

    // 弹框显示
    private void dialog() {
        LayoutInflater inflater = mactivity.getLayoutInflater();
        View vv = inflater.inflate(R.layout.modi_name,
                (ViewGroup) mactivity.findViewById(R.id.modi_name));
        EditText shown = (EditText) vv.findViewById(R.id.new_name);
        // Copying the seed and then pointing name at the shown EditText makes the save listener
        // read what the user typed, not the unshown first inflate.
        shown.setText(name.getText());
        name = shown;
        MyonClickListener listener = new MyonClickListener();
        save = (Button) vv.findViewById(R.id.modi_save);
        save.setOnClickListener(listener);
        // userReturn 从未赋值
        if (userReturn != null) {
            userReturn.setOnClickListener(listener);
        }
        // The custom title is the view chosen by whichever alter method called this.
        ii = new AlertDialog.Builder(mactivity).setTitle("").setView(vv)
                .setCustomTitle(titleview).show();

    }

    // 修改车牌号
    public void alterPlate(Handler handler) {
        mactivity.getLayoutInflater();
        handler_2 = handler;
        editing = 1;
        LayoutInflater inflater = mactivity.getLayoutInflater();
        name = (EditText) inflater.inflate(R.layout.modi_name,
                (ViewGroup) mactivity.findViewById(R.id.modi_name))
                .findViewById(R.id.new_name);
        name.setText(this.carplatenumber);
        titleview = inflater.inflate(R.layout.usernewcarcode_tit, null);
        dialog();

    }

    // 修改身份证
    public void akterIdentityCard(Handler handler) {

        mactivity.getLayoutInflater();
        handler_2 = handler;
        editing = 3;
        LayoutInflater inflater = mactivity.getLayoutInflater();
        name = (EditText) inflater.inflate(R.layout.modi_name,
                (ViewGroup) mactivity.findViewById(R.id.modi_name))
                .findViewById(R.id.new_name);
        name.setText(this.certificatenumber);
        titleview = inflater.inflate(R.layout.usernewcode_tit, null);
        dialog();

    }

    /**
     * On save, the trimmed input is compared with the field being edited (plate, name or
     * certificate). If it differs, a message whose arg1 is 1, 2 or 3 is sent and that field is then
     * overwritten.
     */
    class MyonClickListener implements OnClickListener {

        @Override
        public void onClick(View arg0) {
            // Only modi_save acts; editing selects at most one of the three branches.
            switch (arg0.getId()) {
                case R.id.modi_save:
                    // Example: with plate "A1", the input " A1 " trims to "A1" and is equal, so
                    // nothing is sent; the input "B2" sends arg1 1 with obj "B2".
                    if (editing == 1 && !carplatenumber.equals(""
                            + name.getText().toString().trim())) {
                        Message message = new Message();
                        message.obj = name.getText().toString().trim();
                        message.arg1 = 1;
                        // handleMessage is invoked directly on the calling thread, not posted to
                        // the handler's queue, so the handler finishes before the field is
                        // overwritten.
                        handler_2.handleMessage(message);
                        carplatenumber = ""
                                + name.getText().toString().trim();
                        System.out.println(carplatenumber
                                + "----------------");
                    }
                    if (editing == 2 && !realname
                            .equals("" + name.getText().toString().trim())) {
                        Message message = new Message();
                        message.obj = name.getText().toString().trim();
                        message.arg1 = 2;
                        handler_2.handleMessage(message);
                        realname = ""
                                + name.getText().toString().trim();
                        System.out.println(realname + "----------------");
                    }
                    if (editing == 3 && !certificatenumber.equals(""
                            + name.getText().toString().trim())) {
                        Message message = new Message();
                        message.obj = name.getText().toString().trim();
                        message.arg1 = 3;
                        handler_2.handleMessage(message);
                        certificatenumber = ""
                                + name.getText().toString().trim();
                        System.out.println(certificatenumber
                                + "----------------");

                    }
                    // Dismisses whether or not anything changed.
                    ii.dismiss();
                    break;

                default:
                    break;

            }
        }

    }
}
