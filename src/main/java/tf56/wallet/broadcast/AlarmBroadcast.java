/*
 * On each alarm broadcast, requests a fresh batch of pay-code strings and re-arms the alarm. The
 * response callback writes the strings into the shared user entity. A network error, a parse
 * exception or a false result sets an empty list. A single returned string is appended to the
 * stored list, and any other count replaces it.
 */
package tf56.wallet.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tf56.wallet.api.ContextApi;
import tf56.wallet.api.TFWalletAction;
import tf56.wallet.api.TFWalletAction.ActionRequest;
import tf56.wallet.api.TFWalletAction.ActionRequestCallback;
import tf56.wallet.api.TFWalletAction.ActionResponse;
import tf56.wallet.api.TFWalletAction.ActionType;
import tf56.wallet.api.WalletEntity;
import tf56.wallet.entity.BaseResult;
import tf56.wallet.entity.PayCodeInfoEntity;
import tf56.wallet.ui.fragment.PayCodeFragment;
import tf56.wallet.util.AlarmManagerUtil;

public class AlarmBroadcast extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
				// The request only posts and returns; the alarm is re-armed right away without
				// waiting for the response. Re-arming happens only on API 19 and above.
				getQRCode();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					AlarmManagerUtil.setAlarmTime(ContextApi.getCurrentContext(), PayCodeFragment.deadlineTime);
				}
	}

	private void getQRCode() {
		ActionRequest request = new ActionRequest();
		Map<String, String> map = new HashMap<String, String>();
		// Asks the server for 15 codes, sent as the string "15".
		map.put("count", "15");
		request.setRequestMap(map);
		request.setActionType(ActionType.ACTION_GetQRCode);
		TFWalletAction.getInstance().postActionRequest(request, callback);
	}

	private ActionRequestCallback callback = new ActionRequestCallback() {

		@Override
		public void onActionResponse(ActionResponse response) {

			ActionType actionType = response.getActionRequest().getActionType();
			switch (actionType) {
			case ACTION_GetQRCode:
				if (response.isNetException()) {
					WalletEntity.getUser().setQrString(new ArrayList<String>());
				} else {
					BaseResult baseResult = new BaseResult(response.getData());
					if (!baseResult.isException) {
						if (baseResult.getResult()) {
							PayCodeInfoEntity entity = new PayCodeInfoEntity();
							List<String> qrStrings = entity.parse(response.getData());
							// Exactly one string is appended: 3 stored plus 1 returned gives 4.
							// Zero or several replace the list: 15 returned leaves exactly those
							// 15.
							if (qrStrings.size() == 1) {
								List<String> qrString = WalletEntity.getUser().getQrString();
								qrString.addAll(qrStrings);
								WalletEntity.getUser().setQrString(qrString);
							} else {
								WalletEntity.getUser().setQrString(qrStrings);

							}

						} else {
							WalletEntity.getUser().setQrString(new ArrayList<String>());
						}
					} else {
						WalletEntity.getUser().setQrString(new ArrayList<String>());

					}
				}
				break;
			}
		}
	};

}
