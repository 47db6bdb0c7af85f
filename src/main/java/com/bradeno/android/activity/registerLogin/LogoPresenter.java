/*
 * Fetches the city-specific splash image and caches it on external storage. loadSplashByCity asks
 * the server for splash info for an area code, and saveLogo downloads the image into the logodir
 * folder under a file named by the MD5 of its URL. CacheHelper maps each area code to the URL that
 * is ready on disk, or to "" when the server has no image.
 */
package com.bradeno.android.activity.registerLogin;

import android.app.Activity;
import android.text.TextUtils;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.FileHelper;
import com.draleno.module.common.Md5Helper;
import com.draleno.module.common.utils.CacheHelper;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.SplashInfo;
import com.bradeno.common.util.FileDownloader;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LogoPresenter {

	static Logger logger = LoggerFactory.getLogger("LogoPresenter");

	/**
	 * Gets logo dir.
	 *
	 * @param context the context
	 * @return the logo dir
	 */
	public static String getLogoDir(Activity context) {
		// Folder used for every downloaded splash image, under the app's external package
		// directory.
		return FileHelper.getExternalPackageDir(context).getAbsolutePath() + File.separator + "logodir";
	}

	/**
	 * 根据城市获取启动图片
	 *
	 * @param ctx      the start page
	 * @param areaCode the area code
	 */
	public void loadSplashByCity(final StartPage ctx, final String areaCode) {
		logger.info("getPicByCity:{}", areaCode);
		// An empty area code sends no request and leaves the cache unchanged.
		if (!TextUtils.isEmpty(areaCode)) {
			EhuodiApi loadAppLogoService = ApiClient.create(EhuodiApi.class);
			AppPreferences.getString("app_stoken", null);
			String partytype = "driver";
			loadAppLogoService.querySplash(areaCode, partytype, "android").enqueue(new Callback<ApiResponse<SplashInfo>>() {
				@Override
				public void onFailure(Call<ApiResponse<SplashInfo>> call, Throwable t) {
					logger.info("getPicByCity onFailure");
				}

				@Override
				public void onResponse(Call<ApiResponse<SplashInfo>> call, final Response<ApiResponse<SplashInfo>> response) {
					logger.info("getPicByCity onResponse");
					// The body may be null, for example on an HTTP error; saveLogo checks for
					// that.
					saveLogo(ctx, response.body(), areaCode);
				}
			});

		}
	}

	private void saveLogo(final Activity ctx, ApiResponse<SplashInfo> body, final String areaCode) {
		// A null body or null data leaves the cache entry for this area code unchanged.
		if (body == null) {
			logger.info("praseBean body is null");
			return;
		}
		if (body.getData() == null) {
			logger.info("praseBean SelectFbcmsLogoBean is null");
		} else {

			String logoDir = getLogoDir(ctx);

			final String logoUrl = body.getData().getSplashImg();
			// An empty image URL maps the area code to "", recording that the city has no splash
			// image.
			if (TextUtils.isEmpty(logoUrl)) {
				CacheHelper.put(areaCode, "");
				logger.info("no logoImg url");
				return;
			}

			File dir = new File(logoDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// Naming the file by the MD5 of the URL lets a URL already downloaded be reused
			// without fetching it again.
			final File logoFile = new File(logoDir, Md5Helper.md5Hex(logoUrl));
			if (logoFile.exists()) {
				logger.info("logo pic is already existed,file is:{},size is {}", logoFile.getAbsoluteFile(), logoFile.length());
				CacheHelper.put(areaCode, logoUrl);
				return;
			}

			logger.info("praseBean body {}", body.getData().getSplashImg());
			FileDownloader.getInstance().download(logoUrl, logoDir, new FileDownloader.DownloadListener() {
				@Override
				public void onDownloadFailed() {
					logger.info("logo onDownloadFailed,areaCode is {},url is {}", areaCode, logoUrl);
					// A failed download deletes the hash-named file, so a partial file is not
					// later taken as already present.
					logoFile.delete();
				}

				@Override
				public void onDownloading(int progress) {
					logger.info("logo onDownloading,areaCode is {},url is {}, progress is {}", areaCode, logoUrl, progress);
				}

				@Override
				public void onDownloadSuccess(String path) {
					// The area code is mapped to the URL only after the download succeeds.
					CacheHelper.put(areaCode, logoUrl);
					logger.info("logo onDownloadSuccess,areaCode is {},url is {}", areaCode, logoUrl);
				}
			});

		}
	}
}
