/*
 * Click listener that closes the cash-payment success dialog it is given by calling that dialog's
 * cancel.
 */
package com.bradeno.android.dialog;

import android.view.View;

class PayCashSuccessClick
  implements View.OnClickListener
{
  final PayCashSuccessDialog owner;
  PayCashSuccessClick(PayCashSuccessDialog owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick(View view)
  {
    this.owner.cancel();
  }
}
