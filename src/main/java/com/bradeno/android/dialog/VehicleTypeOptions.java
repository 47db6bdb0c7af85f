/*
 * Loads a fixed set of vehicle option strings from Android resources once, at construction, into
 * public fields that callers read directly. Most fields are String arrays from getStringArray,
 * kept in their resource order. The zhongBaChe and erLun fields and the lengChang Following fields
 * are single Strings from getString. Many Following fields have an Above counterpart, and
 * VehicleInformationDialog shows allCarTypeFollowing under one tab and allCarTypeAbove under the
 * other. Nothing in the class writes to the fields after loadResources.
 */
package com.bradeno.android.dialog;

import android.content.Context;

import com.ixlaria.goodstaxi.R;

/**
 * 车辆选项参数
 */
public class VehicleTypeOptions {

    /**
     * VehicleInformationDialog puts this array in its list initially and whenever the
     * mediumSmallCar frame is tapped.
     */
    public String[] allCarTypeFollowing;
    /**
     * Loaded into the same list when the largeVehicle frame is tapped.
     */
    public String[] allCarTypeAbove;

    /**
     * The lanBanChe group has Following/Above pairs for two measures plus two arrays without that
     * split. The xiangChe and gaoLanChe groups below repeat this six-field shape.
     */
    public String[] lanBanCheLengFollowing;
    public String[] lanBanCheLengAbove;
    public String[] lanBanCheXinShiLengFollowing;
    public String[] lanBanCheXinShiLengAbove;
    public String[] lanBanCheCheKuan;
    public String[] lanBanCheCheGao;

    public String[] xiangCheCheChangFollowing;
    public String[] xiangCheCheChangAbove;
    public String[] xiangCheXinShiLengFollowing;
    public String[] xiangCheXinShiLengAbove;
    public String[] xiangCheCheKuang;
    public String[] xiangCheCheGao;

    public String[] gaoLanCheCheChangFollowing;
    public String[] gaoLanCheCheChangAbove;
    public String[] gaoLanCheXinShiLengFollowing;
    public String[] gaoLanCheXinShiLengAbove;
    public String[] gaoLanCheCheKuang;
    public String[] gaoLanCheCheGao;

    /**
     * The sanLun group has no Following/Above split; each field is one array.
     */
    public String[] sanLunCheChang;
    public String[] sanLunXinShiLeng;
    public String[] sanLunCheKuang;
    public String[] sanLunCheGao;

    /**
     * The mianBaoChe group adds a Type array to four single arrays like sanLun's.
     */
    public String[] mianBaoCheType;
    public String[] mianBaoCheChang;
    public String[] mianBaoCheXinShiLeng;
    public String[] mianBaoCheKuang;
    public String[] mianBaoCheGao;

    /**
     * Plain Strings, not arrays: each holds one resource value fetched with getString.
     */
    public String zhongBaCheChang;
    public String zhongBaCheKuang;
    public String zhongBaCheGao;
    /**
     * Mixed types: the Following fields are single Strings while the Above fields are arrays.
     */
    public String lengChangCheChangFollowing;
    public String[] lengChangCheChangAbove;
    public String lengChangCheKuanFollowing;
    public String lengChangCheGaoFollowing;
    public String[] lengChangXingShiAbove;
    /**
     * Groups from here through pingBanXingShiAbove have only an Above array.
     */
    public String[] guaCheCheChangAbove;
    public String[] guaCheXingShiAbove;
    public String[] gaoDiCheChangAbove;
    public String[] gaoDiXingShiAbove;
    public String[] pingBanCheChangAbove;

    public String[] pingBanXingShiAbove;

    /**
     * Single Strings again, loaded with getString like the zhongBaChe fields.
     */
    public String erLunCarChang;
    public String erLunCheKuang;
    public String erLunCheGao;

    public String erLunDun;



    public VehicleTypeOptions(Context context) {
        // Every field is filled before the constructor returns. A missing resource id throws
        // Resources.NotFoundException from here rather than leaving a null field.
        loadResources(context);
    }

    /**
     * Each lookup goes through context.getResources(), so values resolve against that Context's
     * configuration at call time. A later configuration change does not update an existing
     * instance.
     */
    private void loadResources(Context context) {
        allCarTypeFollowing = context.getResources().getStringArray(R.array.AllCarType_following);
        allCarTypeAbove = context.getResources().getStringArray(R.array.AllCarType_above);
        lanBanCheLengFollowing = context.getResources().getStringArray(R.array.LanBanCheLeng_following);
        lanBanCheLengAbove = context.getResources().getStringArray(R.array.LanBanCheLeng_above);
        lanBanCheXinShiLengFollowing = context.getResources().getStringArray(R.array.LanBanCheXinShiLeng_following);
        lanBanCheXinShiLengAbove = context.getResources().getStringArray(R.array.LanBanCheXinShiLeng_above);
        lanBanCheCheKuan = context.getResources().getStringArray(R.array.LanBanCheCheKuan);
        lanBanCheCheGao = context.getResources().getStringArray(R.array.LanBanCheCheGao);
        xiangCheCheChangFollowing = context.getResources().getStringArray(R.array.XiangCheCheChang_following);
        xiangCheCheChangAbove = context.getResources().getStringArray(R.array.XiangCheCheChang_above);
        xiangCheXinShiLengFollowing = context.getResources().getStringArray(R.array.XiangCheXinShiLeng_following);
        xiangCheXinShiLengAbove = context.getResources().getStringArray(R.array.XiangCheXinShiLeng_above);
        // The order differs from the field declarations, with CheGao before CheKuang. Each
        // assignment is independent, so the order has no effect.
        xiangCheCheGao = context.getResources().getStringArray(R.array.XiangCheCheGao);
        xiangCheCheKuang = context.getResources().getStringArray(R.array.XiangCheCheKuang);
        gaoLanCheCheChangFollowing = context.getResources().getStringArray(R.array.GaoLanCheCheChang_following);
        gaoLanCheCheChangAbove = context.getResources().getStringArray(R.array.GaoLanCheCheChang_above);
        gaoLanCheXinShiLengFollowing = context.getResources().getStringArray(R.array.GaoLanCheXinShiLeng_following);
        gaoLanCheXinShiLengAbove = context.getResources().getStringArray(R.array.GaoLanCheXinShiLeng_above);
        gaoLanCheCheKuang = context.getResources().getStringArray(R.array.GaoLanCheCheKuang);
        gaoLanCheCheGao = context.getResources().getStringArray(R.array.GaoLanCheCheGao);
        mianBaoCheType = context.getResources().getStringArray(R.array.MianBaoCheType);
        mianBaoCheChang = context.getResources().getStringArray(R.array.MianBaoCheChang);
        mianBaoCheXinShiLeng = context.getResources().getStringArray(R.array.MianBaoCheXinShiLeng);
        mianBaoCheKuang = context.getResources().getStringArray(R.array.MianBaoCheKuang);
        mianBaoCheGao = context.getResources().getStringArray(R.array.MianBaoCheGao);
        sanLunCheChang = context.getResources().getStringArray(R.array.SanLunCheChang);
        sanLunXinShiLeng = context.getResources().getStringArray(R.array.SanLunXinShiLeng);
        sanLunCheKuang = context.getResources().getStringArray(R.array.SanLunCheKuang);
        sanLunCheGao = context.getResources().getStringArray(R.array.SanLunCheGao);
        // These ids are under R.string, so getString fills the String-typed fields.
        zhongBaCheChang = context.getResources().getString(R.string.ZhongBaCheChang);
        zhongBaCheKuang = context.getResources().getString(R.string.ZhongBaCheKuang);
        zhongBaCheGao = context.getResources().getString(R.string.ZhongBaCheGao);
        lengChangCheChangFollowing = context.getResources().getString(R.string.LengChangCheChang_following);
        // Switches back to getStringArray within the lengChang group because the Above field is an
        // array.
        lengChangCheChangAbove = context.getResources().getStringArray(R.array.LengChangCheChang_above);
        lengChangCheKuanFollowing = context.getResources().getString(R.string.LengChangCheKuan_following);
        lengChangCheGaoFollowing = context.getResources().getString(R.string.LengChangCheGao_following);
        lengChangXingShiAbove = context.getResources().getStringArray(R.array.LengChangXingShi_above);
        // These resource names start in lower case, unlike those above, so the R.array names must
        // match exactly as written.
        guaCheCheChangAbove = context.getResources().getStringArray(R.array.guaCheCheChang_above);
        guaCheXingShiAbove = context.getResources().getStringArray(R.array.guaCheXingShi_above);
        gaoDiCheChangAbove = context.getResources().getStringArray(R.array.gaoDiCheChang_above);
        gaoDiXingShiAbove = context.getResources().getStringArray(R.array.gaoDiXingShi_above);
        pingBanCheChangAbove = context.getResources().getStringArray(R.array.pingBanCheChang_above);
        pingBanXingShiAbove = context.getResources().getStringArray(R.array.pingBanXingShi_above);

        erLunCarChang = context.getResources().getString(R.string.ErLunCarChang);
        erLunCheKuang = context.getResources().getString(R.string.ErLunCheKuang);
        erLunCheGao = context.getResources().getString(R.string.ErLunCheGao);
        // Nothing else fills these fields, so each new field needs both a declaration and a lookup
        // line in this method.
        erLunDun = context.getResources().getString(R.string.ErLunDun);
    }


}
