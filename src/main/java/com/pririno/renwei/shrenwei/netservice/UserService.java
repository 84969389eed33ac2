/*
 * Declares the account and vehicle-binding endpoints as Retrofit calls that POST to paths under
 * the base URL and return unsent Call objects typed by their response models. Methods with fields
 * send a form-encoded body. logoutUser, userNotifys and getBindedVehicles take no arguments and
 * post an empty body, so no user field reaches the server from them.
 */
package com.pririno.renwei.shrenwei.netservice;

import com.pririno.renwei.shrenwei.base.BindCarBase;
import com.pririno.renwei.shrenwei.base.CarNotifysBase;
import com.pririno.renwei.shrenwei.base.ChangePwdBase;
import com.pririno.renwei.shrenwei.base.LaberBase;
import com.pririno.renwei.shrenwei.base.LoginBase;
import com.pririno.renwei.shrenwei.base.NoBodyBase;
import com.pririno.renwei.shrenwei.base.RegisterBase;
import com.pririno.renwei.shrenwei.base.SetUserPwdBase;
import com.pririno.renwei.shrenwei.base.UserBase;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 用户相关接口
 */

public interface UserService {
	
	@FormUrlEncoded
	@POST("loginuser")
	Call<LoginBase> loginUser(@Field("mobile")String mobile, @Field("password")String password);
	
	@POST("logoutuser")
	Call<NoBodyBase> logoutUser();
	
	@FormUrlEncoded
	@POST("registeruser")
	Call<RegisterBase> registerUser(@Field("mobile")String mobile,@Field("plate_number")String plate_number);
	
	@FormUrlEncoded
	@POST("setuserpwd")
	Call<SetUserPwdBase> setUserPwd(@Field("mobile")String mobile,@Field("plate_number")String plate_number,@Field("token")String token,@Field("password")String password);
	
	@FormUrlEncoded
	@POST("user")
	Call<UserBase> userDetails(@Field("id")String id);
	
	/**
	 * Shares the usernotifys path with CarService.usernotifys but sends none of its rfid, page or
	 * perpage fields.
	 */
	@POST("usernotifys")
	Call<CarNotifysBase> userNotifys();
	
	@POST("bindedvehicles")
	Call<BindCarBase> getBindedVehicles();
	
	@FormUrlEncoded
	@POST("declarelost")
	Call<NoBodyBase> declareLost(@Field("plate_number")String plate_number);
	
	@FormUrlEncoded
	@POST("cancellost")
	Call<NoBodyBase> cancelLost(@Field("plate_number")String plate_number);
	
	@FormUrlEncoded
	@POST("changeuser")
	Call<NoBodyBase> changeUser(@Field("id")String id, @Field("image_id")String image_id, @Field("image_use_type")String image_use_type);
	
	/**
	 * Carries only the old and new passwords, with no id or mobile field.
	 */
	@FormUrlEncoded
	@POST("changeuserpwd")
	Call<ChangePwdBase> changeUserPwd(@Field("old_pwd")String old_pwd, @Field("new_pwd")String new_pwd);
	
	@FormUrlEncoded
	@POST("vehicle")
	Call<LaberBase> laberDetails(@Field("plate_number")String plate_number);
	
	@FormUrlEncoded
	@POST("bindvehicle")
	Call<NoBodyBase> bindVehicle(@Field("mobile")String mobile, @Field("plate_number")String plate_number);
	
	/**
	 * lock_status goes out as a string; which values are accepted is up to the server, not this
	 * interface.
	 */
	@FormUrlEncoded
	@POST("lock")
	Call<NoBodyBase> lockState(@Field("plate_number")String plate_number,@Field("lock_status")String lock_status);
}
