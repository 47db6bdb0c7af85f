package com.bradeno.android.activity.registerLogin;

import android.util.Log;
import android.view.View;

import com.draleno.module.aspect.ClickAspect;
import com.draleno.module.common.PreferenceUtil;
import com.bradeno.android.dialog.VehicleTypeDialog;
import com.bradeno.common.util.ToastUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class VehicleInformationClosure2 implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        JoinPoint joinpoint = Factory.makeJP(onClickStaticPart, this, this, view);
        aroundClick(this, view, joinpoint, ClickAspect.aspectOf(), (ProceedingJoinPoint)joinpoint);
    }

    final VehicleInformation activity;
    private static JoinPoint.StaticPart onClickStaticPart = null;

    static 
    {
        initJoinPoints();
    }

    private static void initJoinPoints()
    {
        Factory factory = new Factory("VehicleInformation.java", VehicleInformationClosure2.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.registerLogin.VehicleInformationClosure2", "android.view.View", "v", "", "void"), 138);
    }

    private static final void saveVehicleInfo(VehicleInformationClosure2 listener, View view, JoinPoint joinpoint)
        throws Throwable
    {
        ClickAspect.aspectOf().beforeOnClick(joinpoint);
        // Licence review status decides whether the type dialog may open at all.
        VehicleInformation.logger.info("SaveDataxsz->{}", PreferenceUtil.getString("xsz_status", ""));
        if(PreferenceUtil.getString("xsz_status", "").equals("已审核") || PreferenceUtil.getString("xsz_status", "").equals("审核中") || PreferenceUtil.getString("xsz_status", "").equals("未审核"))
        {
            // "未审核" gets the still-under-review message; "已审核" and "审核中" get the approved message.
            if(PreferenceUtil.getString("xsz_status", "").equals("未审核"))
                ToastUtil.show("证件正在审核中，请耐心等待");
            else
                ToastUtil.show("证件已通过审核，如有修改请联系客服电话");
        }
        else
        {
            // Picking a new type clears the sizes and the length in millimetres, so old values are
            // not uploaded with the new type.
            listener.activity.lengthEdit.setText("未选择");
            listener.activity.widthEdit.setText("未选择");
            listener.activity.heightEdit.setText("未选择");
            listener.activity.carLengthMm = 0.0F;
            new VehicleTypeDialog(listener.activity).open();
        }
    }

    // 同一视图的重复点击在过滤开启时被忽略
    private static final void aroundClick(VehicleInformationClosure2 listener, View view, JoinPoint onclickjoinpoint, ClickAspect clickaspect, ProceedingJoinPoint joinpoint)
    {
        Log.e("HWT", "aroundViewClick");
        Object[] args = joinpoint.getArgs();
        Object clickedView;
        if(args.length == 0)
            clickedView = null;
        else
            clickedView = args[0];
        // Same repeat-click filter as the back button: on a repeat click of the same view, the
        // dialog is skipped unless a repeat is allowed.
        if(clickedView != ClickAspect.getLastView() || ClickAspect.isRepeatAllowed() || !ClickAspect.isFilterEnabled())
        {
            try
            {
                saveVehicleInfo(listener, view, joinpoint);
                ClickAspect.lastClickTime = System.currentTimeMillis();
            }
            catch(Throwable e)
            {
                e.printStackTrace();
            }
            ClickAspect.setRepeatAllowed(false);
        }
        ClickAspect.setLastView(clickedView);
    }

    VehicleInformationClosure2(VehicleInformation vehicleinformation)
    {
        activity = vehicleinformation;
    }
}
