/*
 * Declares the vehicle endpoints as Retrofit calls. Each method POSTs a form-encoded body to a
 * path relative to the Retrofit instance's base URL. It returns an unsent Call that the caller
 * must execute or enqueue, with the reply parsed into the matching base model.
 */
package com.pririno.renwei.shrenwei.netservice;

import com.pririno.renwei.shrenwei.base.CarNotifysBase;
import com.pririno.renwei.shrenwei.base.CarPosBase;
import com.pririno.renwei.shrenwei.base.CarTrailBase;
import com.pririno.renwei.shrenwei.base.ChangeCarNameBase;
import com.pririno.renwei.shrenwei.base.NoBodyBase;
import com.pririno.renwei.shrenwei.base.UnBindCarBase;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 车辆相关接口
 */
public interface CarService {
	
	@FormUrlEncoded
	@POST("vehiclepos")
	Call<CarPosBase> vehiclepos(@Field("rfid")String rfid);
	
	@FormUrlEncoded
	@POST("vehicletrail")
	Call<CarTrailBase> vehicletrail(@Field("rfid")String rfid,@Field("start")String start,@Field("end")String end);
	
	@FormUrlEncoded
	@POST("unbindvehicle")
	Call<UnBindCarBase> unbindvehicle(@Field("plate_number")String plate_number);
	
	@FormUrlEncoded
	@POST("usernotifys")
	Call<CarNotifysBase> usernotifys(@Field("rfid")String rfid,@Field("page")String page,@Field("perpage")String perpage);
	
	@FormUrlEncoded
	@POST("changevehicle")
	Call<NoBodyBase> changeVehicle(@Field("plate_number")String plate_number,@Field("image_id")String image_id,@Field("image_use_type")String image_use_type);
	
	@FormUrlEncoded
	@POST("changevehiclename")
	Call<ChangeCarNameBase> changeVehicleName(@Field("plate_number")String plate_number,@Field("vehicle_name")String vehicle_name);
	
}
