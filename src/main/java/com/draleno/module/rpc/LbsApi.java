package com.draleno.module.rpc;

import com.draleno.module.rpc.annotation.RpcMarkers.SignAuth;
import com.draleno.module.rpc.location.LocationUploadRequest;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.EmptyRecord;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 位置服务接口
 */
public interface LbsApi {

    /**
     * 更新用户位置
     * 统一接口
     */
    @SignAuth
    @POST("lbsmemcachecs/insertExtSign")
    Call<ApiResponse<EmptyRecord>> insertappnew(@Body LocationUploadRequest request );

}
