// Stand-in for the Landi mPOS SDK's com.landicorp.mpos.readerBase.basicCommand.MPosPBOCOnlineData (not
// served by any registry): the issuer's answer for the second issuance of an IC card.
package com.landicorp.mpos.readerBase.basicCommand;

public class MPosPBOCOnlineData {

    private byte[] authorizationRespCode;
    private byte[] issuerAuthentication;
    private byte[] script71;
    private byte[] script72;

    public void setAuthorizationRespCode(byte[] authorizationRespCode) {
        this.authorizationRespCode = authorizationRespCode;
    }

    public void setIssuerAuthentication(byte[] issuerAuthentication) {
        this.issuerAuthentication = issuerAuthentication;
    }

    public void setScript71(byte[] script71) {
        this.script71 = script71;
    }

    public void setScript72(byte[] script72) {
        this.script72 = script72;
    }
}
