/*
 * Names the web pages a caller can ask the web screen for, one enum constant per page, with no
 * data held on any constant.
 */
package com.draleno.module.common.utils;

/**
 * The H5 pages the web screen can show. A screen passes one as the "webViewType" extra; the web
 * screen looks its address up under the same name in the preloaded driver-service settings.
 */
public enum H5Url {
    /**
     * Only each constant's name carries meaning, since it doubles as the settings key, so spelling
     * and case must match that key exactly; renaming a constant changes which address is looked
     * up.
     */
    appDownLoad, bailDetails, bailIntro, bailRead, bigClientService, carinsurcBook, carinsurcWel,
    chargeSecurityExplain, chetie, collegeDetail, collegeList, companypower, currencyUrl,
    dServiceAgreement, driverAcademyInd, driverAppAct, driverAppHelp, driverAppInsure, driverAppRule,
    driverGoldenLottery, driverHandbook, driverSigningProtocol, ecarIMLabelDriver, ecarIMSearchDriver,
    engineOil, invitationAwardDriver, lbsmaphandbook, microFleetAgreement, ownerIndependent, payExplain,
    rechargeExplain, refuellingCards, refuellingCards1st, servicePoint, socialSecRes, socialSecWel, sop,
    wuhanBreakbulk
}
