/*
 * Holds the data payload of a bridge message as fastjson fills it, with one nullable property per
 * JSON key, so any key the message leaves out stays null. Each @JSONField name is the key on the
 * wire; most match the property name, but TIMConfig maps to timConfig and voiceData maps to
 * audioData. Nested objects such as TIMConfigData, BackgroundData, PositionData, SizeData and
 * SpeechData, and the lists of LoginParams and SceneData, are filled the same way.
 */
package com.solronex.module_web.bean

import com.alibaba.fastjson.annotation.JSONField

class BridgeData {

   /**
    * Kept as text; no time parsing happens here.
    */
   @JSONField(name = "currentTime")
   var currentTime: String? = null

   @JSONField(name = "disableGuest")
   var disableGuest: Boolean? = null

   @JSONField(name = "isOnline")
   var isOnline: Boolean? = null

   @JSONField(name = "TIMConfig")
   var timConfig: TIMConfigData? = null

   @JSONField(name = "ability")
   var ability: String? = null

   /**
    * Numbers such as amount, duration and volume are Float, so fractional values are kept;
    * payDuration below is a Long.
    */
   @JSONField(name = "amount")
   var amount: Float? = null

   @JSONField(name = "appleProductId")
   var appleProductId: String? = null

   /**
    * Filled from the voiceData key, not audioData.
    */
   @JSONField(name = "voiceData")
   var audioData: String? = null

   /**
    * A nested JSON object whose color key is declared in BackgroundData.
    */
   @JSONField(name = "background")
   var background: BackgroundData? = null

   @JSONField(name = "backgroundColor")
   var backgroundColor: String? = null

   @JSONField(name = "cacheKey")
   var cacheKey: String? = null

   @JSONField(name = "camera")
   var camera: Boolean? = null

   @JSONField(name = "cause")
   var cause: String? = null

   /**
    * A JSON array of booleans: null when the key is absent, empty when the array is [].
    */
   @JSONField(name = "checkList")
   var checkList: List<Boolean>? = null

   @JSONField(name = "content")
   var content: String? = null

   @JSONField(name = "control")
   var control: Boolean? = null

   @JSONField(name = "duration")
   var duration: Float? = null

   @JSONField(name = "enableSkip")
   var enableSkip: Boolean? = null

   @JSONField(name = "env")
   var env: String? = null

   @JSONField(name = "event")
   var event: String? = null

   @JSONField(name = "fullScreen")
   var fullScreen: Boolean? = null

   @JSONField(name = "idlePolicy")
   var idlePolicy: Int? = null

   @JSONField(name = "instance")
   var instance: String? = null

   /**
    * Typed Float, so a JSON number is expected here rather than a boolean.
    */
   @JSONField(name = "isBackgroundColorAlpha")
   var isBackgroundColorAlpha: Float? = null

   @JSONField(name = "item")
   var item: String? = null

   @JSONField(name = "key")
   var key: String? = null

   /**
    * Each array element becomes a LoginParams.
    */
   @JSONField(name = "list")
   var list: List<LoginParams>? = null

   @JSONField(name = "loaded")
   var loaded: Float? = null

   @JSONField(name = "loadedSize")
   var loadedSize: Float? = null

   @JSONField(name = "localUrl")
   var localUrl: String? = null

   @JSONField(name = "loop")
   var loop: Boolean? = null

   @JSONField(name = "mode")
   var mode: String? = null

   @JSONField(name = "mute")
   var mute: Boolean? = null

   @JSONField(name = "netType")
   var netType: String? = null

   @JSONField(name = "orderNo")
   var orderNo: String? = null

   @JSONField(name = "orientation")
   var orientation: String? = null

   @JSONField(name = "packageNames")
   var packageNames: List<String>? = null

   @JSONField(name = "path")
   var path: String? = null

   @JSONField(name = "payAmount")
   var payAmount: Float? = null

   /**
    * Long rather than Float, so whole numbers beyond the Int range still fit.
    */
   @JSONField(name = "payDuration")
   var payDuration: Long? = null

   @JSONField(name = "payment")
   var payment: String? = null

   @JSONField(name = "platform")
   var platform: String? = null

   @JSONField(name = "position")
   var position: PositionData? = null

   @JSONField(name = "preview")
   var preview: String? = null

   @JSONField(name = "priority")
   var priority: String? = null

   @JSONField(name = "progressAction")
   var progressAction: String? = null

   @JSONField(name = "record")
   var record: Boolean? = null

   @JSONField(name = "role")
   var role: String? = null

   /**
    * Each array element becomes a SceneData.
    */
   @JSONField(name = "scenes")
   var scenes: List<SceneData>? = null

   @JSONField(name = "score")
   var score: Boolean? = null

   /**
    * scoreTimeout, scoreType, idlePolicy, vadInterval and zIndex are Int, so their values must fit
    * in 32 bits.
    */
   @JSONField(name = "scoreTimeout")
   var scoreTimeout: Int? = null

   @JSONField(name = "scoreType")
   var scoreType : Int? = null

   @JSONField(name = "size")
   var size: SizeData? = null

   @JSONField(name = "speechData")
   var speechData: SpeechData? = null

   @JSONField(name = "speed")
   var speed: Float? = null

   @JSONField(name = "stream")
   var stream: Boolean? = null

   @JSONField(name = "time")
   var time: Float? = null

   @JSONField(name = "timeEvent")
   var timeEvent: Boolean? = null

   @JSONField(name = "total")
   var total: Float? = null

   @JSONField(name = "totalSize")
   var totalSize: Float? = null

   @JSONField(name = "track")
   var track: String? = null

   @JSONField(name = "type")
   var type: String? = null

   @JSONField(name = "upload")
   var upload: Boolean? = null

   @JSONField(name = "uri")
   var uri: String? = null

   @JSONField(name = "url")
   var url: String? = null

   @JSONField(name = "userName")
   var userName: String? = null

   @JSONField(name = "vad")
   var vad: Boolean? = null

   @JSONField(name = "vadInterval")
   var vadInterval: Int? = null

   @JSONField(name = "value")
   var value: String? = null

   @JSONField(name = "volume")
   var volume: Float? = null

   @JSONField(name = "webVersion")
   var webVersion: String? = null

   /**
    * Like every property here, this stays null unless the message carries a zIndex key.
    */
   @JSONField(name = "zIndex")
   var zIndex: Int? = null
 }
