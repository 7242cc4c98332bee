/*
 * Upload result holding the TIM result text, a file URL and two float scores.
 */
package com.solronex.module_web.bean

import com.alibaba.fastjson.annotation.JSONField

class UploadData {
   // TIM评测结果
   @JSONField(name = "TIMResult")
   var TIMResult:String? = null

   @JSONField(name = "fileUrl")
   var fileUrl:String?  = null

   @JSONField(name = "score")
   var score:Float? = 0f


   /**
    * Copies score when the object is built, so it starts at 0 and does not follow later changes to
    * score.
    */
   @JSONField(name = "scope")
   var scope:Float? = score
}
