// Stand-in for the Landi mPOS SDK's com.landicorp.mpos.readerBase.basicCommand.MPosPrintLine (not served by
// any registry): a line of a slip to print.
package com.landicorp.mpos.readerBase.basicCommand;

public class MPosPrintLine {
}
