// Stand-in for the Landi mPOS SDK's com.landicorp.mpos.readerBase.basicCommand.CardHolderValidationStep
// (not served by any registry).
package com.landicorp.mpos.readerBase.basicCommand;

public enum CardHolderValidationStep {
    COMPLETE
}
