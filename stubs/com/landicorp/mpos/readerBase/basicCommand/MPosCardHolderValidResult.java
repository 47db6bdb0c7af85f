// Stand-in for the Landi mPOS SDK's com.landicorp.mpos.readerBase.basicCommand.MPosCardHolderValidResult
// (not served by any registry).
package com.landicorp.mpos.readerBase.basicCommand;

public class MPosCardHolderValidResult {

    private CardHolderValidationStep step;

    public void setStep(CardHolderValidationStep step) {
        this.step = step;
    }
}
