/*
 * Plain class with seven mutable string fields; instances compare by identity, not by field
 * values.
 */
package cn.brireno.librarycommon.beans

class OssBean(var AccessKeyId:String,var AccessKeySecret:String,var Expiration:String
                  ,var RequestId:String,var SecurityToken:String,var bucket:String,var region:String)
