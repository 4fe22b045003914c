package com.pridatec.travel.api.model

//user local parameter
data class UserLocalParam(val id:Int,val title:String,var isLocal:Boolean)
