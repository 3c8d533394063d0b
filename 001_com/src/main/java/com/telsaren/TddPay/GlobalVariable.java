/*
 * Holds process-wide client state in a single lazily created instance and turns numeric result
 * codes into display text. The codes come from servers, the card reader and the client itself.
 * GetErrorDescriptionForErrCode builds the code table through LoadErrorInfo on its first call,
 * looks a code up, and builds an operation-plus-code string when the code has no entry. Account,
 * phone, terminal, head image, certification and IsMemcht accessors forward every call to
 * UserManager.getUser(), while level, version, cart and screen flags live in plain fields here.
 * The address-refresh flag goes through RecordPreferences, and JudgeDeviceRedownKey compares
 * successive reader terminal ids.
 */
package com.telsaren.TddPay;

import android.annotation.SuppressLint;
import android.content.Context;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.constant.Constant;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.log.LogHelper;

import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.IHttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Android lint's UseSparseArrays check flags maps keyed by Integer, which errorMap is. This
 * annotation silences that check and UseValueOf for the whole class, so the Integer-keyed table
 * stays a plain HashMap.
 */
@SuppressLint({ "UseValueOf", "UseSparseArrays" })
public class GlobalVariable extends DataPacketCompat {

	// If instances are serialized through DataPacketCompat, Java serialization compares this id
	// when reading a stream back. Changing it makes streams written with the old value fail to
	// load.
	public static final long serialVersionUID = -230188856975252008L;
	// Control objects keyed by account string, empty when the singleton is created. A second put
	// for the same account replaces the earlier Control. A lookup for an account that was never
	// stored returns null.
	private Map<String, Control> accountControl = new HashMap<String, Control>();

	// Maps a result code to its display text and stays null until LoadErrorInfo runs. Keys come
	// from several disjoint ranges: small and four-digit negative codes, upload codes near 9000,
	// and six-digit positive codes. The sign matters, so -1346 and 911346 are different keys.
	private Map<Integer, String> errorMap;
	// Starts false for the single instance and changes only through setPullToRefreshListView, so
	// every screen that reads it sees the value the last writer left.
	private boolean isPullToRefreshListView = false;
	// Shared request helper that is null until setHttpRequest runs. Callers of getHttpRequest must
	// cope with null before the first set.
	private IHttpRequest httpRequest;

	// Private, so the only instance is the one GlobalVariableHolder creates.
	private GlobalVariable() {
		// Calls UserManager.getUser() once while the singleton is being built, so whatever that
		// call does on first use happens before any caller receives this instance. The returned
		// user is not kept: the session accessors fetch it again on every call.
		UserManager.getUser();
	}

	// Returns the holder's field. The JVM initializes GlobalVariableHolder on first access and
	// runs class initialization once under its own lock. Concurrent first calls therefore all
	// receive the same object without explicit synchronization here.
	public static GlobalVariable getInstance() {
		return GlobalVariableHolder.instance;
	}

	// Builds the whole code-to-text table. Each call allocates a fresh map, refills every entry
	// and drops the previous table. GetErrorDescriptionForErrCode calls it only while errorMap is
	// null, so through that path it runs once per process.
	public void LoadErrorInfo() {

		// The field is assigned before any entry is added. If a later put threw, errorMap would
		// stay non-null but only partly filled, and the lookup's null check would not rebuild it.
		// Codes after the failing entry would then get the operation-plus-code fallback.
		this.errorMap = new HashMap<Integer, String>();
		// Each key is parsed from a decimal string with Integer.parseInt at run time and autoboxed
		// to Integer. A literal that is not a number, or is outside int range, throws
		// NumberFormatException and stops the fill at that entry. This first block runs from -1001
		// down through the -13xx codes, and several of its texts report success rather than
		// failure.
		errorMap.put(Integer.parseInt("-1001"), "当前会员已经登录过");
		errorMap.put(Integer.parseInt("-1002"), "当前用户在应用服务器数据异常");
		errorMap.put(Integer.parseInt("-1003"), "当前会员已在其他地方登录过");
		errorMap.put(Integer.parseInt("-1004"), "用户登录成功 ");
		errorMap.put(Integer.parseInt("-1005"), "用户登录应?服务器成功 ");
		errorMap.put(Integer.parseInt("-1006"), "用户登录应?服务器失败 ");
		errorMap.put(Integer.parseInt("-1007"), "短连接用户登录成功");
		errorMap.put(Integer.parseInt("-1008"), "短连接用户登录成功 ");
		errorMap.put(Integer.parseInt("-1009"), "短连接用户登录失败 ");
		errorMap.put(Integer.parseInt("-1010"), "当前会员不存在");
		errorMap.put(Integer.parseInt("-1011"), "当前会员名长度不对");
		errorMap.put(Integer.parseInt("-1013"), "当前会员多次登录失败3小时后重试");
		errorMap.put(Integer.parseInt("-1014"), "当前会员账户不存在");
		errorMap.put(Integer.parseInt("-1015"), "查询短连接用户上次退出时间失败 ");
		errorMap.put(Integer.parseInt("-1016"), "当前会员长时间未操作需要重新登录");
		errorMap.put(Integer.parseInt("-1017"), "当前会员已经冻结");
		errorMap.put(Integer.parseInt("-1018"), "CHINAPAY通道用户支付成功");
		// -1019, -1021, -1022 and -1023 map to the same busy text. A caller comparing descriptions
		// cannot tell these codes apart, so branch on the numeric code instead.
		errorMap.put(Integer.parseInt("-1019"), "系统繁忙, 请稍候重试");
		errorMap.put(Integer.parseInt("-1020"), " 当前请求用付的用户未登录 ");
		errorMap.put(Integer.parseInt("-1021"), "系统繁忙, 请稍候重试");
		errorMap.put(Integer.parseInt("-1022"), "系统繁忙, 请稍候重试");
		errorMap.put(Integer.parseInt("-1023"), "系统繁忙, 请稍候重试");
		errorMap.put(Integer.parseInt("-1024"), "支付失败，请重试");
		errorMap.put(Integer.parseInt("-1025"), "密码错误");
		errorMap.put(Integer.parseInt("-1026"), "001支付通道故障");
		errorMap.put(Integer.parseInt("-1027"), "读取用户权限表出错");
		errorMap.put(Integer.parseInt("-1028"), "当前会员账号或密码错误");
		// Codes -1029 through -1046 have no entry. For example, operation 登录 with code -1030
		// produces "登录失败(-1030)".
		errorMap.put(Integer.parseInt("-1047"), " 增加产品入库成功");
		errorMap.put(Integer.parseInt("-1048"), "增加产品入库失败");
		errorMap.put(Integer.parseInt("-1049"), "当前操作人员无操作权限");
		errorMap.put(Integer.parseInt("-1050"), "当前产品已经存在");
		errorMap.put(Integer.parseInt("-1051"), "生产主密钥及指令-密钥成功");
		errorMap.put(Integer.parseInt("-1052"), "生产主密钥及指令密钥-当前设备已存在");
		errorMap.put(Integer.parseInt("-1053"), "生产主密钥及指令密钥-产生终端号失败");
		errorMap.put(Integer.parseInt("-1054"), "生产主密钥及指令密钥生成密钥-失败");
		errorMap.put(Integer.parseInt("-1055"), "生产主密钥及指令密钥-访问数据库失败");
		errorMap.put(Integer.parseInt("-1056"), "生产主密钥及指令密钥-当前用户无设置终端权限");
		errorMap.put(Integer.parseInt("-1057"), "生产主密钥及指令密钥-当前产品还没有入库");
		errorMap.put(Integer.parseInt("-1058"), "查找当前产品密钥信息成功");
		errorMap.put(Integer.parseInt("-1059"), "查找当前产品密钥信息失败");
		errorMap.put(Integer.parseInt("-1060"), "更新设成终端密钥信息成功");
		errorMap.put(Integer.parseInt("-1061"), "更新设成终端密钥信息失败");
		errorMap.put(Integer.parseInt("-1062"), "查询指定用户的基本信息成功");
		errorMap.put(Integer.parseInt("-1063"), "查询指定用户的基本信息失败");
		errorMap.put(Integer.parseInt("-1064"), "产生订单号失败");
		errorMap.put(Integer.parseInt("-1065"), "当前会员未登录");
		// -1066, -1084, -1092, -1099, -1106 and -1115 all return the same terminal-state text, so
		// the description alone does not identify which check failed.
		errorMap.put(Integer.parseInt("-1066"), "当前终端状态异常");
		errorMap.put(Integer.parseInt("-1067"), "当前终端与会员未绑定");
		errorMap.put(Integer.parseInt("-1068"), "通道繁忙，请重试");
		errorMap.put(Integer.parseInt("-1069"), "订单提交失败");
		errorMap.put(Integer.parseInt("-1070"), "001通道返回信息未定义");
		errorMap.put(Integer.parseInt("-1071"), "002通道返回信息未定义");
		errorMap.put(Integer.parseInt("-1072"), "当前002通道故障");
		errorMap.put(Integer.parseInt("-1073"), "当前002通道繁忙");
		errorMap.put(Integer.parseInt("-1074"), "当前拉卡拉通道支付成功 ");
		errorMap.put(Integer.parseInt("-1075"), "当前拉卡拉通道查询成功");
		errorMap.put(Integer.parseInt("-1076"), "封包加密出错");
		errorMap.put(Integer.parseInt("-1077"), "连接支付服务器超时");
		errorMap.put(Integer.parseInt("-1078"), "解密验签数据失败");
		errorMap.put(Integer.parseInt("-1079"), "接收封包数据长度不正确");
		// -1080 and -1081 name 8583 message packing and unpacking. Like every entry, they only
		// supply text; no packing happens here.
		errorMap.put(Integer.parseInt("-1080"), "8583组包出错");
		errorMap.put(Integer.parseInt("-1081"), "8583解包出错");
		errorMap.put(Integer.parseInt("-1082"), "通道请求处理成功");
		errorMap.put(Integer.parseInt("-1083"), "读取当前全局票据号出错");
		errorMap.put(Integer.parseInt("-1084"), "当前终端状态异常");
		errorMap.put(Integer.parseInt("-1085"), "当前账户未绑定终端");
		errorMap.put(Integer.parseInt("-1086"), "产生订单号失败");
		errorMap.put(Integer.parseInt("-1087"), "产生最大订单号成功");
		errorMap.put(Integer.parseInt("-1088"), "产生最大订单号访问数据库出错");
		errorMap.put(Integer.parseInt("-1089"), "生成随机工作密钥成功");
		errorMap.put(Integer.parseInt("-1090"), "生成随机工作密钥失败");
		errorMap.put(Integer.parseInt("-1091"), "当前用户数据异常");
		errorMap.put(Integer.parseInt("-1092"), "当前终端状态异常");
		errorMap.put(Integer.parseInt("-1093"), "访问数据库查询密钥信息失败");
		errorMap.put(Integer.parseInt("-1094"), "解密主密钥及指令密钥失败");
		errorMap.put(Integer.parseInt("-1095"), "对工作密钥加密出错");
		errorMap.put(Integer.parseInt("-1096"), "生成加密指令成功");
		errorMap.put(Integer.parseInt("-1097"), "生成加密指令失败");
		errorMap.put(Integer.parseInt("-1098"), "当前用户数据异常");
		errorMap.put(Integer.parseInt("-1099"), "当前终端状态异常");
		errorMap.put(Integer.parseInt("-1100"), "没有生成工作密钥");
		errorMap.put(Integer.parseInt("-1101"), "产生随机工作密钥失败");
		errorMap.put(Integer.parseInt("-1102"), "加密工作密钥失败");
		errorMap.put(Integer.parseInt("-1103"), "用户请求使用数据库密钥成功");
		errorMap.put(Integer.parseInt("-1104"), "用户请求使用数据库密钥失败");
		errorMap.put(Integer.parseInt("-1105"), "当前用户数据异常");
		errorMap.put(Integer.parseInt("-1106"), "当前终端状态异常");
		errorMap.put(Integer.parseInt("-1107"), "解密主密钥及指令密钥失败");
		errorMap.put(Integer.parseInt("-1108"), "当前用户未登录服务器");
		errorMap.put(Integer.parseInt("-1109"), "处理PIN出错");
		errorMap.put(Integer.parseInt("-1110"), "当前用户数据异常");
		errorMap.put(Integer.parseInt("-1111"), "当前用户工作KEY未初始化");
		errorMap.put(Integer.parseInt("-1112"), "当前加密指令的长度不正确");
		errorMap.put(Integer.parseInt("-1113"), "解密指令数据读取信息出错");
		errorMap.put(Integer.parseInt("-1114"), "产生订单号失败");
		errorMap.put(Integer.parseInt("-1115"), "当前终端状态异常");
		errorMap.put(Integer.parseInt("-1116"), "当前终端与会员未绑定");
		errorMap.put(Integer.parseInt("-1117"), "支付失败");
		errorMap.put(Integer.parseInt("-1118"), "保存订单信息到数据库失败");
		errorMap.put(Integer.parseInt("-1119"), "交易金额不正确");
		errorMap.put(Integer.parseInt("-1120"), "当前002通道查询失败");
		errorMap.put(Integer.parseInt("-1121"), "当前订单号数据异常");
		// -1122 and -1123 are absent between these neighbours, so they fall back to the
		// operation-plus-code form.
		errorMap.put(Integer.parseInt("-1124"), "当前002通道需要支付的订单不存在");
		errorMap.put(Integer.parseInt("-1125"), "当前002通道全局票据号出错");
		errorMap.put(Integer.parseInt("-1126"), "支付订单金额不正确");
		errorMap.put(Integer.parseInt("-1127"), "保存订单信息到数据库失败");
		errorMap.put(Integer.parseInt("-1128"), "当前用户已经使用过数据库密钥");
		errorMap.put(Integer.parseInt("-1129"), "已经请求过使用随机密钥 ");
		errorMap.put(Integer.parseInt("-1130"), "拉卡拉信用卡还款成功");
		errorMap.put(Integer.parseInt("-1131"), "当前002通道信用卡还款异常");
		errorMap.put(Integer.parseInt("-1132"), "需要成成指令的长度异常 ");
		errorMap.put(Integer.parseInt("-1133"), "当前刷卡读取的数据不完整, 请重试");
		errorMap.put(Integer.parseInt("-1134"), "使用数据库签到KEY失败");
		errorMap.put(Integer.parseInt("-1135"), "使用数据库签到KEY解密失败");
		errorMap.put(Integer.parseInt("-1136"), "查询指定用户的IPHONE 标识成功");
		errorMap.put(Integer.parseInt("-1137"), "查询指定用户的IPHONE标识当前用户不存在");
		errorMap.put(Integer.parseInt("-1138"), "查询指定用户的IPHONE当前用户账号异常");
		errorMap.put(Integer.parseInt("-1139"), "添加一条用户消息记录成功");
		errorMap.put(Integer.parseInt("-1140"), "添加一条用户消息记录失败");
		errorMap.put(Integer.parseInt("-1141"), "当前发送消息的用户账号异常");
		errorMap.put(Integer.parseInt("-1142"), "查询当前用户未读信息成功");
		errorMap.put(Integer.parseInt("-1143"), "查询当前用户未读信息失败");
		errorMap.put(Integer.parseInt("-1144"), "查询当前用户未读信息用户账号异常");
		errorMap.put(Integer.parseInt("-1145"), "得到指定用户的未读信息成功");
		errorMap.put(Integer.parseInt("-1146"), "得到指定用户的未读信息失败");
		errorMap.put(Integer.parseInt("-1147"), "得到指定用户的未读信息用户账号异常");
		errorMap.put(Integer.parseInt("-1148"), "当前交易的银行卡不是借记卡");
		// -1149 through -1156 are absent. A lookup of, say, -1150 goes to the fallback text.
		errorMap.put(Integer.parseInt("-1157"), "财富通账号不正确");
		errorMap.put(Integer.parseInt("-1158"), "JAVA查询用户当前状态成功 ");
		errorMap.put(Integer.parseInt("-1159"), "JAVA查询用户当前状态失败");
		errorMap.put(Integer.parseInt("-1160"), "生成支付订单类型出错");
		errorMap.put(Integer.parseInt("-1161"), "付款的会员账号不存在");
		errorMap.put(Integer.parseInt("-1162"), "查询当前用户当前的信用卡消息总数失败");
		errorMap.put(Integer.parseInt("-1163"), "超过会员每天的用卡额度");
		errorMap.put(Integer.parseInt("-1164"), "查询当前用户当前的信用卡消息总数失败");
		errorMap.put(Integer.parseInt("-1165"), "当前终端可使用的信用卡额度已超限");
		errorMap.put(Integer.parseInt("-1166"), "当前交易的银行卡不是借记卡");
		errorMap.put(Integer.parseInt("-1167"), "解密第二磁道信息得到成功");
		// -1168 through -1171 are absent between -1167 and -1172.
		errorMap.put(Integer.parseInt("-1172"), "当前数据库用未读数据");
		errorMap.put(Integer.parseInt("-1173"), "查询当前用户指定拉卡拉订单的状态成功");
		errorMap.put(Integer.parseInt("-1174"), "查询当前会员指定的订单状态失败");
		errorMap.put(Integer.parseInt("-1175"), "当前需要进行还款的卡不是信用卡");
		errorMap.put(Integer.parseInt("-1176"), "当前卡余额不足");
		// -1177 through -1187 are absent. The table jumps from -1176 straight to -1188.
		errorMap.put(Integer.parseInt("-1188"), "当前002通道订单信息不正确");
		errorMap.put(Integer.parseInt("-1193"), "实时到账维护中, 请使用非实时到账");
		errorMap.put(Integer.parseInt("-1194"), "当前会员收款帐号未绑定银行卡");
		errorMap.put(Integer.parseInt("-1195"), "实时到账通道初始化失败");
		errorMap.put(Integer.parseInt("-1196"), "检查实时到账服务器状态失败 ");
		errorMap.put(Integer.parseInt("-1197"), "当前会员未进行实名认证");
		errorMap.put(Integer.parseInt("-1198"), "当前会员未进行实名认证");
		errorMap.put(Integer.parseInt("-1199"), "查询当前用户信用卡使用数据失败 ");
		errorMap.put(Integer.parseInt("-1200"), "您当月使用不同的信用卡已达到上限");
		errorMap.put(Integer.parseInt("-1201"), "当前充值订单号已失效, 请重试");
		errorMap.put(Integer.parseInt("-1202"), "高级会员或钻石会员续费达到最大限制");
		errorMap.put(Integer.parseInt("-1203"), "实时到账正在维护中, 请选用非实时到账");
		errorMap.put(Integer.parseInt("-1204"), "系统正在维护中, 请稍候");
		errorMap.put(Integer.parseInt("-1205"), "查询当前会员等级异常");
		errorMap.put(Integer.parseInt("-1206"), "当前会员提交的银行不支持实时到账");
		errorMap.put(Integer.parseInt("-1207"), "当前大额交易通道故障");
		errorMap.put(Integer.parseInt("-1208"), "当前大额交易通道繁忙");
		errorMap.put(Integer.parseInt("-1209"), "借记卡单笔已超过额度");
		errorMap.put(Integer.parseInt("-1210"), "实时到账单笔已超过额度");
		errorMap.put(Integer.parseInt("-1211"), "实时到账失败, 请检查填写的银行卡信息是否正确");
		// -1212 through -1218 are absent, and so are -1220 to -1222 just below.
		errorMap.put(Integer.parseInt("-1219"), "当前交易订单异常或不存在");
		errorMap.put(Integer.parseInt("-1223"), "查询行业用户设定失败, 请重试");
		errorMap.put(Integer.parseInt("-1227"), "当前银行卡超过单卡每日最大交易金额");
		errorMap.put(Integer.parseInt("-1228"), "行业用户不支持使用手机号码登陆");
		errorMap.put(Integer.parseInt("-1229"), "零手续费方式不支持实时到账");
		errorMap.put(Integer.parseInt("-1232"), "超出当前终端零手续费当日交易额度,请正常登录");
		errorMap.put(Integer.parseInt("-1234"), "超出当前终端零手续费当日交易额度,请正常登录");
		errorMap.put(Integer.parseInt("-1235"), "已超过会员每天的信用卡额度");
		errorMap.put(Integer.parseInt("-1236"), "已超过会员每天的信用卡额度");
		errorMap.put(Integer.parseInt("-1237"), "计算手续费用失败");
		errorMap.put(Integer.parseInt("-1239"), "当前终端已经达到每天使用借记卡最大交易限额");
		errorMap.put(Integer.parseInt("-1241"), "当前终端已经达到每天使用借记卡最大交易限额");
		// -1247 follows -1241. The codes in between, -1242 to -1246, have no entry.
		errorMap.put(Integer.parseInt("-1247"), "需要进 行先签名再请求?付 ");
		errorMap.put(Integer.parseInt("-1261"), "应用服务器解密封包数据失败 ");
		errorMap.put(Integer.parseInt("-1263"), "加密蓝牙随机数失败 ");
		errorMap.put(Integer.parseInt("-1265"), "蓝牙计算MAC失败 ");
		errorMap.put(Integer.parseInt("-1266"), "当前用户CRC校验失败");
		errorMap.put(Integer.parseInt("-1267"), "CRC32校验函数失败 ");
		errorMap.put(Integer.parseInt("-1268"), "函数调用出现异常");
		errorMap.put(Integer.parseInt("-1269"), "支付成功后保存更新数据库信息失败");
		errorMap.put(Integer.parseInt("-1270"), "函数调用出现异常");
		errorMap.put(Integer.parseInt("-1271"), "支付更新数据失败");
		errorMap.put(Integer.parseInt("-1272"), "零手续费交易不支持信用卡");
		errorMap.put(Integer.parseInt("-1273"), "零手续费交易不支持信用卡");
		errorMap.put(Integer.parseInt("-1274"), "查询会员当天信用卡已充值额度失败");
		errorMap.put(Integer.parseInt("-1275"), "当前会员达到当天信用卡最大额度");
		errorMap.put(Integer.parseInt("-1276"), "当前用户收款账号未绑定");
		errorMap.put(Integer.parseInt("-1277"), "此会员不存在");
		errorMap.put(Integer.parseInt("-1278"), "当前业务不支持信用卡");
		errorMap.put(Integer.parseInt("-1279"), "达到信用卡单卡单天最大交易额度");
		errorMap.put(Integer.parseInt("-1280"), "当前交易失败, 已冲正处理");
		errorMap.put(Integer.parseInt("-1281"), "当前位数的银行卡, 暂不支持");
		errorMap.put(Integer.parseInt("-1283"), "更新付款会员状态失败");
		errorMap.put(Integer.parseInt("-1285"), "聊天服务器进行处理队列出错 ");
		errorMap.put(Integer.parseInt("-1286"), "聊天服务器系统通知进?处理队列出错 ");
		errorMap.put(Integer.parseInt("-1287"), "?名单卡请拒收 ");
		errorMap.put(Integer.parseInt("-1288"), "查询是否知已访问数据库失败");
		errorMap.put(Integer.parseInt("-1289"), "查询知已基本信息失败 ");
		errorMap.put(Integer.parseInt("-1290"), "零手续费所绑定卡与交易终端不匹配 ");
		errorMap.put(Integer.parseInt("-1294"), "初始化客户端算法失败 ");
		errorMap.put(Integer.parseInt("-1295"), "当前需要添加的知已不存在 ");
		errorMap.put(Integer.parseInt("-1296"), "当前需要添加的知已已存在 ");
		errorMap.put(Integer.parseInt("-1297"), "等待当前的知已进行验证认确");
		errorMap.put(Integer.parseInt("-1298"), "当前服务器数据库访问异常  ");
		errorMap.put(Integer.parseInt("-1299"), "当前用户交易暂停 ");
		// -1230 is entered here, well after the -1229 and -1232 entries. Put order does not affect
		// a HashMap lookup; it matters only when a key repeats, where the last put wins.
		errorMap.put(Integer.parseInt("-1230"), "当前用户访问数据库异常");
		errorMap.put(Integer.parseInt("-1302"), "在线推送登录失败");
		errorMap.put(Integer.parseInt("-1303"), "请求得到指定用户所有信息失败 ");
		errorMap.put(Integer.parseInt("-1304"), "客户端请求设定指定信息为已读取成功 ");
		errorMap.put(Integer.parseInt("-1305"), "客户端请求设定指定信息为已读取失败 ");
		errorMap.put(Integer.parseInt("-1308"), "客户端确认指定用户的验证添加请求成功 ");
		errorMap.put(Integer.parseInt("-1309"), "客户端确认指定用户的验证添加请求失败  ");
		errorMap.put(Integer.parseInt("-1310"), "需要要通过验证的用户已经不存在 ");
		errorMap.put(Integer.parseInt("-1311"), "客户发送聊天相关信息成功 ");
		errorMap.put(Integer.parseInt("-1312"), "客户发送聊天相关信息失败 ");
		errorMap.put(Integer.parseInt("-1313"), "客户请求得到指定手机号码的知已状态失败  ");
		errorMap.put(Integer.parseInt("-1316"), "客户端请求删除指定知已用户成功 ");
		errorMap.put(Integer.parseInt("-1317"), "客户端请求删除指定知已用户失败 ");
		errorMap.put(Integer.parseInt("-1318"), "交易额度超限");
		errorMap.put(Integer.parseInt("-1319"), "非零手续费用户无法使用实时到账  ");
		errorMap.put(Integer.parseInt("-1321"), "客户端请求创建聊天群失败");
		errorMap.put(Integer.parseInt("-1322"), "客户发送聊天相关信息成功 ");
		errorMap.put(Integer.parseInt("-1323"), "客户发送聊天相关信息失败 ");
		errorMap.put(Integer.parseInt("-1324"), "客户发送请求添加删除群成员成功 ");
		errorMap.put(Integer.parseInt("-1325"), "客户发送请求添加删除群成员失败 ");
		errorMap.put(Integer.parseInt("-1326"), "达到群成员最大上限  ");
		errorMap.put(Integer.parseInt("-1327"), "客户发送请求得到指定群成员所有ID成功");
		errorMap.put(Integer.parseInt("-1328"), "客户发送请求得到指定群成员所有ID失败 ");
		errorMap.put(Integer.parseInt("-1329"), "客户端请求得到指定群成员用户信息失败");
		errorMap.put(Integer.parseInt("-1330"), "客户发送聊天用户请求修改?户所有信息成功 ");
		errorMap.put(Integer.parseInt("-1331"), "客户发送聊天用户请求修改?户所有信息失败 ");
		errorMap.put(Integer.parseInt("-1332"), "客户发送群主请求设置群基本信息成功 ");
		errorMap.put(Integer.parseInt("-1333"), "客户发送群主请求设置群基本信息失败");
		errorMap.put(Integer.parseInt("-1334"), "请求查询当前用户可以用的零手续费额度成功 ");
		errorMap.put(Integer.parseInt("-1335"), "请求查询当前用户可以用的零?续费额度失败 ");
		errorMap.put(Integer.parseInt("-1336"), "客户端对指定的客户进行邀请开通操作成功   ");
		errorMap.put(Integer.parseInt("-1337"), "客户端对指定的客户进行邀请开通操作失败  ");
		errorMap.put(Integer.parseInt("-1338"), "客户使用当前用户及用户知已账号查询当前知已ID成功  ");
		errorMap.put(Integer.parseInt("-1339"), "客户使用当前用户及用户知已账号查询当前知已ID失败  ");
		errorMap.put(Integer.parseInt("-1340"), "当前知己已经删除");
		errorMap.put(Integer.parseInt("-1341"), "列表超过最大唯一数重新整理");
		errorMap.put(Integer.parseInt("-1342"), "请求IC卡密钥成功");
		errorMap.put(Integer.parseInt("-1343"), "请求IC卡密钥失败");
		errorMap.put(Integer.parseInt("-1344"), "请求IC卡密钥成功");
		errorMap.put(Integer.parseInt("-1345"), "请求IC卡密钥失败");
		errorMap.put(Integer.parseInt("-1346"), "无法进行会员升级");
		errorMap.put(Integer.parseInt("-1347"), "用户账号在其它地方登录 ");
		errorMap.put(Integer.parseInt("-1348"), "交易失败进行冲正操作成功");
		errorMap.put(Integer.parseInt("-1349"), "交易失败进行冲正失败 ");
		errorMap.put(Integer.parseInt("-1350"), "IC卡交易成功");
		errorMap.put(Integer.parseInt("-1351"), "IC卡交易失败 ");
		errorMap.put(Integer.parseInt("-1352"), "IC卡交易不支持实时到账");
		// -1365 is put here, again on the next line, and once more in the later -1360 block.
		// Map.put keeps only the last value per key, so a lookup of -1365 returns the issuer-limit
		// text, not the text on this line.
		errorMap.put(Integer.parseInt("-1365"), "对方不是您的好友，请先添加好友");
		errorMap.put(Integer.parseInt("-1365"), "发卡行返回超限");
		errorMap.put(Integer.parseInt("-1367"), "当前实时到账信用卡不是本人卡");
		// -1374 is put again in the later -1360 block with slightly different wording, and that
		// later text is what lookups return. -1367 and -1375 are also repeated there, with
		// identical text.
		errorMap.put(Integer.parseInt("-1374"), "请使用IC卡方式交易");
		errorMap.put(Integer.parseInt("-1375"), "当前卡交易无法受理");

		// The -1421 to -1449 block is not in numeric order; -1425 comes first. -1378 through -1420
		// and -1438 through -1444 have no entry and take the fallback text.
		errorMap.put(Integer.parseInt("-1425"), "交易金额不得小于10元");
		errorMap.put(Integer.parseInt("-1421"), "当前用户不支持使用信用卡");
		errorMap.put(Integer.parseInt("-1422"), "当前用户不支持使用信用卡");
		errorMap.put(Integer.parseInt("-1423"), "当前设备不支持非本人卡");
		errorMap.put(Integer.parseInt("-1424"), "未实名认证交易金额太大");
		errorMap.put(Integer.parseInt("-1426"), "当前用户收款账号未设置");
		errorMap.put(Integer.parseInt("-1427"), "对方用户收款账号未设置");
		errorMap.put(Integer.parseInt("-1428"), "用户当天交易类型不统一(请使用非实时到账交易)");
		errorMap.put(Integer.parseInt("-1429"), "用户当天交易类型不统一(请使用实时到账交易)");
		errorMap.put(Integer.parseInt("-1430"), "直播用户请求进入房间失败");
		errorMap.put(Integer.parseInt("-1431"), "直播用户请求退出房间成功");
		errorMap.put(Integer.parseInt("-1432"), "直播用户请求退出房间失败");
		errorMap.put(Integer.parseInt("-1433"), "直播房间请求聊天失败");
		errorMap.put(Integer.parseInt("-1434"), "直播房间已被禁言");
		errorMap.put(Integer.parseInt("-1435"), "当前交易额度超限");
		errorMap.put(Integer.parseInt("-1436"), "当前卡交易额度超限,请查看额度");
		errorMap.put(Integer.parseInt("-1437"), "当前账户交易额度超限,请查看额度");
		errorMap.put(Integer.parseInt("-1445"), "单笔交易不可超过5万");
		errorMap.put(Integer.parseInt("-1446"), "当前登录设备与用户不匹配");
		errorMap.put(Integer.parseInt("-1447"), "当前用户只支持非实时交易");
		errorMap.put(Integer.parseInt("-1448"), "当前用户只支持实时交易");
		errorMap.put(Integer.parseInt("-1449"), "收款交易已暂停");
		// -9001 sits among the -2xxx codes. From here, the -2000 series mixes local client
		// conditions (field lengths, hashes, tokens, keys) with network read and write timeouts.
		errorMap.put(Integer.parseInt("-9001"), "全局错误发送网络数据失败 ");
		errorMap.put(Integer.parseInt("-2000"), "错误起始值");
		errorMap.put(Integer.parseInt("-2001"), "读取数据失败");
		errorMap.put(Integer.parseInt("-2002"), "申请内存空间失败 ");
		errorMap.put(Integer.parseInt("-2003"), "存储空间不足");
		errorMap.put(Integer.parseInt("-2004"), "指针为空 ");
		errorMap.put(Integer.parseInt("-2005"), "读取数据失败");
		errorMap.put(Integer.parseInt("-2006"), "会员账户名长度不对");
		errorMap.put(Integer.parseInt("-2007"), "会员密码长度不对");
		errorMap.put(Integer.parseInt("-2008"), "设备终端号长度不对");
		errorMap.put(Integer.parseInt("-2009"), "交易的长度不正确");
		errorMap.put(Integer.parseInt("-2010"), "Hash512失败 ");
		errorMap.put(Integer.parseInt("-2011"), "Hash512值?度不正确 ");
		errorMap.put(Integer.parseInt("-2012"), "获取会员设备标识无效");
		errorMap.put(Integer.parseInt("-2013"), "device token无效");
		errorMap.put(Integer.parseInt("-2014"), "工作密钥无效 ");
		errorMap.put(Integer.parseInt("-2100"), "网络读数据超时");
		errorMap.put(Integer.parseInt("-2101"), "网络写数据超时");
		// -2102, -2103, -2110, -2111 and 551027 all share this network retry text. Only the
		// numeric code distinguishes them.
		errorMap.put(Integer.parseInt("-2102"), "网络不给力，请重试");
		errorMap.put(Integer.parseInt("-2103"), "网络不给力，请重试");
		errorMap.put(Integer.parseInt("-2104"), "会员账户名或密码错误");
		errorMap.put(Integer.parseInt("-2105"), "会员账户数据异常, 需重新登录");
		errorMap.put(Integer.parseInt("-2106"), "数据异常, 需重新登录");
		errorMap.put(Integer.parseInt("-2107"), "设置NGSB失败");
		errorMap.put(Integer.parseInt("-2108"), "设置srap6的m1和a失败");
		errorMap.put(Integer.parseInt("-2109"), "请求超时, 请重试");

		// -210900 is a six-digit negative key, separate from -2109 above. It parses to an ordinary
		// int like the four-digit codes.
		errorMap.put(Integer.parseInt("-210900"), "操作失败, 请检查本次操作的订单状态");

		errorMap.put(Integer.parseInt("-2110"), "网络不给力，请重试");
		errorMap.put(Integer.parseInt("-2111"), "网络不给力，请重试");
		errorMap.put(Integer.parseInt("-2200"), "转账不支持信用卡, 请更换卡重试");
		errorMap.put(Integer.parseInt("-2201"), "实时到账不支持信用卡, 请更换卡重试");
		errorMap.put(Integer.parseInt("-2202"), "当前卡类型未知, 请更换卡重试");
		errorMap.put(Integer.parseInt("-2203"), "App需要更新版本");
		errorMap.put(Integer.parseInt("-2204"), "需要重新下载工作密钥, 请重试");
		errorMap.put(Integer.parseInt("-2205"), "当前会员账户不可使用信用卡");
		errorMap.put(Integer.parseInt("-2206"), "当前订单状态异常, 请返回上一步");
		errorMap.put(Integer.parseInt("-2207"), "用户取消操作");
		errorMap.put(Integer.parseInt("-2208"), "IC卡数据读取失败, 请重试");
		// Between -2208 and -3976, only -3000, -3001 and -3002 have entries. Any other code in
		// that span uses the fallback.
		errorMap.put(Integer.parseInt("-3000"), "您当前的网络不可用, 请检查");
		errorMap.put(Integer.parseInt("-3001"), "您输入的金额超过分拆支付的最大金额100万");
		errorMap.put(Integer.parseInt("-3002"), "分拆支付不支持信用卡");
		// -6, -8 and -20 all return the same IC card retry text. These small negative codes share
		// the key space with -1 and -100 to -104 further down, so check a new small code against
		// them before adding it.
		errorMap.put(Integer.parseInt("-6"), "IC卡交易失败,请重试");
		errorMap.put(Integer.parseInt("-8"), "IC卡交易失败,请重试");
		errorMap.put(Integer.parseInt("-20"), "IC卡交易失败,请重试");
		errorMap.put(Integer.parseInt("-4000"), "操作失败,请重试");
		// Second block for -1360 through -1377, placed after the client codes. Any key here that
		// was already put earlier in this method replaces the earlier text, because these puts run
		// later in the same call.
		errorMap.put(Integer.parseInt("-1360"), "当前用户不是你的知已不可以发送信息");
		errorMap.put(Integer.parseInt("-1361"), "客户端请求进行签到成功");
		errorMap.put(Integer.parseInt("-1362"), "客户端请求使用加密机加密PIN失败");
		errorMap.put(Integer.parseInt("-1363"), "请求进行数据转发成");
		errorMap.put(Integer.parseInt("-1364"), "客户端请求使用加密机加密mac失败");
		errorMap.put(Integer.parseInt("-1365"), "发卡行返回超限");
		errorMap.put(Integer.parseInt("-1366"), "当前终端非升级密钥状态");
		errorMap.put(Integer.parseInt("-1367"), "当前实时到账信用卡不是本人卡");
		errorMap.put(Integer.parseInt("-1368"), "当前IC交易已经进入冲正队列1-5分钟内冲正");
		errorMap.put(Integer.parseInt("-1369"), "当前用户需要进行IC数据下载");
		errorMap.put(Integer.parseInt("-1370"), "当前用户不需要进行IC数据下载");
		errorMap.put(Integer.parseInt("-1371"), "请求IC数据下载异常");
		errorMap.put(Integer.parseInt("-1372"), "实时到账10分钟内相同交易金额无法交易");
		errorMap.put(Integer.parseInt("-1373"), "当前卡交易状态异常暂停交易");
		errorMap.put(Integer.parseInt("-1374"), "请使用IC方式交易");
		errorMap.put(Integer.parseInt("-1375"), "当前卡交易无法受理");
		errorMap.put(Integer.parseInt("-1376"), "当前用户没有注册");
		errorMap.put(Integer.parseInt("-1377"), "读取当前用户权限表出错");

		// -3976 through -3999 describe card reader and device conditions such as power-on,
		// magnetic head, disconnect, swipe, key loss, timeout and cancel. -3978 to -3982 are
		// absent.
		errorMap.put(Integer.parseInt("-3976"), "当前IC卡交易失败,请重试");
		errorMap.put(Integer.parseInt("-3977"), "当前长度的卡号暂不支持");
		errorMap.put(Integer.parseInt("-3983"), "设备IC卡上电失败");
		errorMap.put(Integer.parseInt("-3984"), "设备磁头打开失败");
		errorMap.put(Integer.parseInt("-3985"), "设备连接已断开");
		errorMap.put(Integer.parseInt("-3986"), "读取到的银行卡卡号长度太短");
		errorMap.put(Integer.parseInt("-3987"), "刷卡太偏或太快, 请重试");
		errorMap.put(Integer.parseInt("-3988"), "设备下载密钥失败");
		errorMap.put(Integer.parseInt("-3989"), "刷卡读取的卡号为空");
		errorMap.put(Integer.parseInt("-3990"), "设备终端号为空");
		errorMap.put(Integer.parseInt("-3991"), "设备进入了测试模式");
		errorMap.put(Integer.parseInt("-3992"), "设备还有操作尚未完成");
		errorMap.put(Integer.parseInt("-3993"), "设备的密钥已丢失");
		errorMap.put(Integer.parseInt("-3994"), "用户已取消操作");
		errorMap.put(Integer.parseInt("-3995"), "刷卡或输入密码超时");
		errorMap.put(Integer.parseInt("-3996"), "用户取消刷卡");
		errorMap.put(Integer.parseInt("-3997"), "设备执行指令失败");
		errorMap.put(Integer.parseInt("-3998"), "设备连接中");
		errorMap.put(Integer.parseInt("-3999"), "设备未连接");
		// -100 to -104 cover local database clear, insert, open, update and query failures. They
		// are distinct from -1 just below.
		errorMap.put(Integer.parseInt("-100"), "清除数据库失败");
		errorMap.put(Integer.parseInt("-101"), "插入数据库失败");
		errorMap.put(Integer.parseInt("-102"), "打开数据库失败");
		errorMap.put(Integer.parseInt("-103"), "更新数据库失败");
		errorMap.put(Integer.parseInt("-104"), "查询数据库失败");
		// -1 is the generic request failure text. 0 has no entry, so a lookup of 0 with operation
		// 查询 gives "查询失败(0)".
		errorMap.put(Integer.parseInt("-1"), "请求服务器失败");

		/*
		 * ********************************************* *
		 * * * ****************** 文件上传 ****************
		 * * * **********************************************
		 */
		errorMap.put(Integer.parseInt("9000"), "上传成功！");
		// 9001 to 9007 are upload failures, and 9000 just above is upload success. Success codes
		// still pass through the lookup's warning log like any other code.
		errorMap.put(Integer.parseInt("9001"), "当前要上传的文件不存在");
		errorMap.put(Integer.parseInt("9002"), "文件大小不能超过1M");
		errorMap.put(Integer.parseInt("9003"), "当前文件类型不允许上传！");
		errorMap.put(Integer.parseInt("9004"), "压缩文件失败");
		errorMap.put(Integer.parseInt("9005"), "读取服务器返回数据连接超时，请重试！");
		errorMap.put(Integer.parseInt("9006"), "上传失败，请重试");
		errorMap.put(Integer.parseInt("9007"), "图片文件处理失败");

		// 9100 and 9101 are the download pair. 9008 to 9099 have no entry.
		errorMap.put(Integer.parseInt("9100"), "下载成功！");
		errorMap.put(Integer.parseInt("9101"), "请求失败！");
		/*
		 * *************************************** * * * ***** AppServer错误 码信息*
		 * **********************************************
		 */
		errorMap.put(Integer.parseInt("911001"), "上传成功");
		// 911001 to 911033 are upload-server responses; 911008 is absent and takes the fallback.
		// The block ends with two codes outside that run.
		errorMap.put(Integer.parseInt("911002"), "参数错误");
		errorMap.put(Integer.parseInt("911003"), "服务器不接收延迟数据");
		errorMap.put(Integer.parseInt("911004"), "文件大小不一致");
		errorMap.put(Integer.parseInt("911005"), "MD5值验证失败，传输的数据可能被篡改或者出现丢失");
		errorMap.put(Integer.parseInt("911006"), "CRC32值验证失败，传输的文件不完整");
		errorMap.put(Integer.parseInt("911007"), "头部解密异常");
		errorMap.put(Integer.parseInt("911009"), "文件流写入文件失败");
		errorMap.put(Integer.parseInt("911010"), "签名验证失败，传输的数据可能被篡改或者出现丢失");
		errorMap.put(Integer.parseInt("911011"), "文件过大服务器拒绝接收");
		errorMap.put(Integer.parseInt("911012"), "当前文件类型不允许上传");
		errorMap.put(Integer.parseInt("911013"), "客户端文件压缩失败");
		errorMap.put(Integer.parseInt("911014"), "服务器端文件解压失败");
		errorMap.put(Integer.parseInt("911015"), "客户端请求IP限制");
		errorMap.put(Integer.parseInt("911016"), "客户端请求类型非法");
		errorMap.put(Integer.parseInt("911017"), "同步文件到图片服务器失败");
		errorMap.put(Integer.parseInt("911018"), "业务操作失败");
		errorMap.put(Integer.parseInt("911019"), "重新命名会员实名认证图片失败");
		errorMap.put(Integer.parseInt("911020"), "实名认证是查询会员实名认证地址失败");
		errorMap.put(Integer.parseInt("911021"), "当前会员不存在");
		errorMap.put(Integer.parseInt("911022"), "实名认证更新图片地址数据操作失败");
		errorMap.put(Integer.parseInt("911023"), "实名认证上传图片服务器出现异常");
		errorMap.put(Integer.parseInt("911024"), "签名参数非法");
		errorMap.put(Integer.parseInt("911025"), "上传签名图片订单号非法");
		errorMap.put(Integer.parseInt("911026"), "上传的签名图片格式错误");
		errorMap.put(Integer.parseInt("911027"), "签名CP订单不存在");
		errorMap.put(Integer.parseInt("911028"), "交易订单号不存在");
		errorMap.put(Integer.parseInt("911029"), "该业务类型不支持上送签名");
		errorMap.put(Integer.parseInt("911030"), "上传签名系统出现异常");
		errorMap.put(Integer.parseInt("911031"), "上传签名更新数据库失败");
		errorMap.put(Integer.parseInt("911032"), "系统异常");
		errorMap.put(Integer.parseInt("911033"), "签名不合法，请重新签名");
		// 911346 and 911347 carry the same texts as -1346 and -1347 but are separate keys. Either
		// form of the code resolves to a message.
		errorMap.put(Integer.parseInt("911346"), "无法进行会员升级");
		errorMap.put(Integer.parseInt("911347"), "用户账号在其它地方登录");
		// 550000 to 550009 are client-side handling conditions: response data, signature check,
		// XML generation, result handling, deserialization, response-code parsing, connection and
		// timeout. 550006 and 550007 share one text.
		errorMap.put(Integer.parseInt("550000"), "服务端返回数据异常");
		errorMap.put(Integer.parseInt("550001"), "客户端验签失败");
		errorMap.put(Integer.parseInt("550002"), "客户端生成XML异常");
		errorMap.put(Integer.parseInt("550003"), "客户端处理返回数据异常");
		errorMap.put(Integer.parseInt("550004"), "业务数据反序列化失败");
		errorMap.put(Integer.parseInt("550005"), "服务器响应码无法解析");
		errorMap.put(Integer.parseInt("550006"), "网络连接异常");
		errorMap.put(Integer.parseInt("550007"), "网络连接异常");
		errorMap.put(Integer.parseInt("550008"), "连接超时");
		errorMap.put(Integer.parseInt("550009"), "未知异常");

		// 551001 onward is the largest block, covering business results for accounts, orders,
		// payments, recharge, terminals, bank cards, certification and more. Entries run mostly in
		// sequence, with gaps noted where they occur.
		errorMap.put(Integer.parseInt("551001"), "成功");
		errorMap.put(Integer.parseInt("551002"), "请求服务器失败");
		errorMap.put(Integer.parseInt("551003"), "签名不正确");
		errorMap.put(Integer.parseInt("551004"), "请求码不正确");
		errorMap.put(Integer.parseInt("551005"), "接口解析XML异常");
		errorMap.put(Integer.parseInt("551006"), "会员账号不能为空");
		errorMap.put(Integer.parseInt("551007"), "会员账号不能包含特殊字符");
		errorMap.put(Integer.parseInt("551008"), "会员账号不能为纯数字");
		errorMap.put(Integer.parseInt("551009"), "查询会员是否存在异常");
		errorMap.put(Integer.parseInt("551010"), "会员账号不存在");
		errorMap.put(Integer.parseInt("551011"), "必传参数为空");
		errorMap.put(Integer.parseInt("551012"), "请求码不正确");
		errorMap.put(Integer.parseInt("551013"), "加密数据必传参数为空");
		errorMap.put(Integer.parseInt("551014"), "未找相应的版本号");
		errorMap.put(Integer.parseInt("551015"), "检测到有新版本发布, 需重新登录");
		errorMap.put(Integer.parseInt("551016"), "查询版本号异常");
		errorMap.put(Integer.parseInt("551017"), "查询数据失败");
		errorMap.put(Integer.parseInt("551018"), "没有符合条件的数据");
		errorMap.put(Integer.parseInt("551019"), "生成XML文件异常");
		errorMap.put(Integer.parseInt("551020"), "更新数据库异常（公用）");
		errorMap.put(Integer.parseInt("551021"), "reqParam中的参数有空");
		errorMap.put(Integer.parseInt("551022"), "系统异常");
		errorMap.put(Integer.parseInt("551023"), "商城网站请求接口失敗");
		errorMap.put(Integer.parseInt("551024"), "接口沒有返回数据");
		errorMap.put(Integer.parseInt("551025"), "reqParam中的参数格式不正确");
		errorMap.put(Integer.parseInt("551026"), "reqParam中的请示参数顺序与接口中定义的不一致");
		errorMap.put(Integer.parseInt("551027"), "网络不给力，请重试");
		errorMap.put(Integer.parseInt("551028"), "请求参数错误");
		errorMap.put(Integer.parseInt("551029"), "删除收货地址异常");
		errorMap.put(Integer.parseInt("551030"), "reqParam中的参数与接口定义的数量，或名字不一致");
		errorMap.put(Integer.parseInt("551031"), "请求时间格式不正确");
		errorMap.put(Integer.parseInt("551032"), "商品ID不能为空");
		errorMap.put(Integer.parseInt("551033"), "下单出现异常，请重新尝试提交订单");
		errorMap.put(Integer.parseInt("551034"), "查询公私密匙失败");
		errorMap.put(Integer.parseInt("551035"), "验签失败");
		errorMap.put(Integer.parseInt("551036"), "服务端解密失败");
		errorMap.put(Integer.parseInt("551037"), "系统错误");
		errorMap.put(Integer.parseInt("551038"), "RSAKey数据为空");
		errorMap.put(Integer.parseInt("551039"), "请求方式必须为POST方式提交");
		errorMap.put(Integer.parseInt("551040"), "服务端获取密钥失败");
		errorMap.put(Integer.parseInt("551041"), "记录日志异常");
		errorMap.put(Integer.parseInt("551042"), "服务端加密或签名失败");
		errorMap.put(Integer.parseInt("551043"), "客服端加密或签名失败");
		errorMap.put(Integer.parseInt("551044"), "外面定义的会员账号与XML里定义的不一样");
		errorMap.put(Integer.parseInt("551045"), "客服端解密或验签失败");
		errorMap.put(Integer.parseInt("551046"), "服务器没有公私钥");
		errorMap.put(Integer.parseInt("551047"), "商品不存在");
		errorMap.put(Integer.parseInt("551048"), "商品订单不存在");
		errorMap.put(Integer.parseInt("551049"), "评价异常");
		errorMap.put(Integer.parseInt("551050"), "查询商品库存失败");
		errorMap.put(Integer.parseInt("551051"), "库存不足");
		// 551052 and 551053 share a text. 551076, 551077, 551078 and 551080 all repeat the
		// unstable-network message.
		errorMap.put(Integer.parseInt("551052"), "下单出现异常，请尝试分开订单购买");
		errorMap.put(Integer.parseInt("551053"), "下单出现异常，请尝试分开订单购买");
		errorMap.put(Integer.parseInt("551054"), "商品库存不足未能成功产生订单");
		errorMap.put(Integer.parseInt("551055"), "没有数据");
		errorMap.put(Integer.parseInt("551056"), "已经收藏过该商品");
		errorMap.put(Integer.parseInt("551057"), "物流已有");
		errorMap.put(Integer.parseInt("551058"), "不能大于15条");
		errorMap.put(Integer.parseInt("551059"), "此商品已经上架");
		errorMap.put(Integer.parseInt("551060"), "购物车里的商品超过最大数量");
		errorMap.put(Integer.parseInt("551061"), "删除购物车异常");
		errorMap.put(Integer.parseInt("551062"), "未找到相应物流信息");
		errorMap.put(Integer.parseInt("551063"), "查询商城接口参数失败");
		errorMap.put(Integer.parseInt("551064"), "收藏夹里的商品超过最大个数");
		errorMap.put(Integer.parseInt("551065"), "支付出现异常，请返回重新操作");
		errorMap.put(Integer.parseInt("551066"), "已是最新的");
		errorMap.put(Integer.parseInt("551067"), "支付出现异常，请返回重新操作");
		errorMap.put(Integer.parseInt("551068"), "该订单已付款，请勿重复支付");
		errorMap.put(Integer.parseInt("551069"), "查询会员可提现资金失败");
		errorMap.put(Integer.parseInt("551070"), "会员可用余额不足");
		errorMap.put(Integer.parseInt("551071"), "订单还未付款");
		errorMap.put(Integer.parseInt("551072"), "充值出现异常，请重新尝试");
		errorMap.put(Integer.parseInt("551073"), "充值订单已经付款");
		errorMap.put(Integer.parseInt("551074"), "充值金额与实际付款金额不一致");
		errorMap.put(Integer.parseInt("551075"), "该订单已完成，请勿重复操作");
		errorMap.put(Integer.parseInt("551076"), "网络不太稳定，请稍后重试");
		errorMap.put(Integer.parseInt("551077"), "网络不太稳定，请稍后重试");
		errorMap.put(Integer.parseInt("551078"), "网络不太稳定，请稍后重试");
		errorMap.put(Integer.parseInt("551079"), "手机号不合法");
		errorMap.put(Integer.parseInt("551080"), "网络不太稳定，请稍后重试");
		errorMap.put(Integer.parseInt("551081"), "该订单已付款，请勿重复支付");
		// Amount limits written into texts such as 2W and 5W are display wording only; nothing in
		// this class checks an amount.
		errorMap.put(Integer.parseInt("551082"), "单个订单支付不能大于2W");
		errorMap.put(Integer.parseInt("551083"), "多个订单支付不能大于5W");
		errorMap.put(Integer.parseInt("551084"), "读取数据失败");
		errorMap.put(Integer.parseInt("551085"), "物流价格不能为空");
		errorMap.put(Integer.parseInt("551086"), "解密金额失败");
		errorMap.put(Integer.parseInt("551087"), "加密金额失败");
		errorMap.put(Integer.parseInt("551088"), "购物车里的商品超过最大数量");
		errorMap.put(Integer.parseInt("551089"), "申请提现金额不能小于0也不能大于5W");
		errorMap.put(Integer.parseInt("551090"), "申请提现金额不能小于0也不能大于5W");
		errorMap.put(Integer.parseInt("551091"), "冲正成功，回滚库存失败");
		errorMap.put(Integer.parseInt("551092"), "与绑定的银行卡不一致");
		errorMap.put(Integer.parseInt("551093"), "未绑定银行卡");
		errorMap.put(Integer.parseInt("551094"), "查询会员默认收货地址异常");
		errorMap.put(Integer.parseInt("551095"), "查询卖家店铺信息失败");
		errorMap.put(Integer.parseInt("551096"), "订单余额与商城订单支付表余额不相等");
		errorMap.put(Integer.parseInt("551097"), "此订单未付款");
		errorMap.put(Integer.parseInt("551098"), "条件不符合");
		errorMap.put(Integer.parseInt("551099"), "转账失败");
		errorMap.put(Integer.parseInt("551100"), "订单留言过长");
		errorMap.put(Integer.parseInt("551101"), "没有收货地址,请先添加收货地址");
		errorMap.put(Integer.parseInt("551102"), "资料不完善");
		errorMap.put(Integer.parseInt("551103"), "修改的价格加上修改后的价格与实际金额不相符");
		errorMap.put(Integer.parseInt("551104"), "物流已绑定商品");
		errorMap.put(Integer.parseInt("551105"), "商品已经下架");
		errorMap.put(Integer.parseInt("551106"), "不能购买自己的商品");
		errorMap.put(Integer.parseInt("551107"), "邮编不合法");
		errorMap.put(Integer.parseInt("551108"), "读取数据失败");
		errorMap.put(Integer.parseInt("551109"), "该商品没有发货");
		errorMap.put(Integer.parseInt("551110"), "申请退款的数量大于可退款的数量");
		errorMap.put(Integer.parseInt("551111"), "申请退款的金额大于可退款的金额");
		errorMap.put(Integer.parseInt("551112"), "此商品已退货");
		errorMap.put(Integer.parseInt("551113"), "审核失败");
		errorMap.put(Integer.parseInt("551114"), "查询商城参数失败");
		errorMap.put(Integer.parseInt("551115"), "没有消费记录");
		errorMap.put(Integer.parseInt("551116"), "金额不足，请充值");
		errorMap.put(Integer.parseInt("551117"), "交易金额不能为0");
		errorMap.put(Integer.parseInt("551118"), "审核未通过");
		errorMap.put(Integer.parseInt("551119"), "余额充值订单未付款");
		errorMap.put(Integer.parseInt("551120"), "联系人信息不完整");
		errorMap.put(Integer.parseInt("551121"), "已申请退款");
		errorMap.put(Integer.parseInt("551122"), "不能给自己付款");
		errorMap.put(Integer.parseInt("551123"), "您的账户余额不足");
		errorMap.put(Integer.parseInt("551124"), "退款金额大于支付总金额");
		errorMap.put(Integer.parseInt("551125"), "收款人会员账号不存在");
		errorMap.put(Integer.parseInt("551126"), "正在审核中，我们会尽快处理");
		errorMap.put(Integer.parseInt("551127"), "已退款");
		errorMap.put(Integer.parseInt("551128"), "收款人会员账号格式 不正确");
		errorMap.put(Integer.parseInt("551129"), "付款金额必须大于零");
		errorMap.put(Integer.parseInt("551130"), "已申请退款请勿重复提交");
		errorMap.put(Integer.parseInt("551131"), "间隔小于60秒不能再次发送");
		errorMap.put(Integer.parseInt("551132"), "你输入的验证码有误");
		errorMap.put(Integer.parseInt("551133"), "获取验证码失败");
		errorMap.put(Integer.parseInt("551134"), "验证码已失效，请重新获取");
		errorMap.put(Integer.parseInt("551135"), "当日同一操作获取验证码大于20次");
		errorMap.put(Integer.parseInt("551136"), "验证码发送失败");
		errorMap.put(Integer.parseInt("551137"), "没有绑定手机号");
		errorMap.put(Integer.parseInt("551138"), "银行列表没有变更");
		errorMap.put(Integer.parseInt("551139"), "已申请退货请勿重复提交");
		errorMap.put(Integer.parseInt("551140"), "已申请投诉请勿重复提交");
		errorMap.put(Integer.parseInt("551141"), "转账1分钱失败无法转账");
		errorMap.put(Integer.parseInt("551142"), "充值金额与支付金额不一致");
		errorMap.put(Integer.parseInt("551143"), "充值金额不能大于50W并且不能少于0");
		errorMap.put(Integer.parseInt("551144"), "未找到当前支付定单号");
		errorMap.put(Integer.parseInt("551145"), "读取数据失败");
		errorMap.put(Integer.parseInt("551146"), "只有储蓄卡可以转账");
		errorMap.put(Integer.parseInt("551147"), "申请提现未绑定银行卡");
		errorMap.put(Integer.parseInt("551148"), "开户行所在省份或城市未绑定");
		errorMap.put(Integer.parseInt("551149"), "支行行号（支行）或绑定银行支行名称（支行 ）未绑定");
		errorMap.put(Integer.parseInt("551150"), "读取数据失败");
		errorMap.put(Integer.parseInt("551151"), "运营商不正确");
		errorMap.put(Integer.parseInt("551152"), "91卡仅支持50、100的面值");
		errorMap.put(Integer.parseInt("551153"), "手机充值，产生订单异常");
		errorMap.put(Integer.parseInt("551154"), "不允许充值");
		errorMap.put(Integer.parseInt("551155"), "产生手机充值订单失败");
		errorMap.put(Integer.parseInt("551156"), "查询三维度备付金账号余额请求失败");
		errorMap.put(Integer.parseInt("551157"), "查询三维度游戏充值账号备付金余额");
		errorMap.put(Integer.parseInt("551158"), "手机充值订单不存在");
		errorMap.put(Integer.parseInt("551159"), "手机充值订单号请求次数过多");
		errorMap.put(Integer.parseInt("551160"), "充值异常");
		errorMap.put(Integer.parseInt("551161"), "该订单未付款，请重新尝试");
		errorMap.put(Integer.parseInt("551162"), "该订单存在异常，请稍后重试 ");
		errorMap.put(Integer.parseInt("551163"), "更新手机充值支付状态失败");
		errorMap.put(Integer.parseInt("551164"), "查询账户余额失败");
		errorMap.put(Integer.parseInt("551165"), "您的账户可用余额不足，请充值后继续操作");
		errorMap.put(Integer.parseInt("551166"), "网络不太稳定，请稍后重试");
		errorMap.put(Integer.parseInt("551167"), "三维度备付金余额不足");
		errorMap.put(Integer.parseInt("551168"), "手机充值更新通道信息失败");
		errorMap.put(Integer.parseInt("551169"), "请求易淘客接口充值失败");
		errorMap.put(Integer.parseInt("551170"), "游戏充值账号不能为空");
		errorMap.put(Integer.parseInt("551171"), "Q币购买数量不能大于500个,请重新选择!");
		errorMap.put(Integer.parseInt("551172"), "购买点卡数量不能大于5张,请重新选择!");
		errorMap.put(Integer.parseInt("551173"), "产生易淘客游戏充值订单异常");
		errorMap.put(Integer.parseInt("551174"), "易淘客游戏充值异常");
		errorMap.put(Integer.parseInt("551175"), "易淘客游戏充值订单号不存在 ");
		errorMap.put(Integer.parseInt("551176"), "易淘客游戏充值CP订单号不存在 ");
		errorMap.put(Integer.parseInt("551177"), "易淘客游戏充值，充值成功，更新充值订单支付状态失败");
		errorMap.put(Integer.parseInt("551178"), "查询易淘客备付金失败");
		errorMap.put(Integer.parseInt("551179"), "查询91卡备付金失败");
		errorMap.put(Integer.parseInt("551180"), "充值订单号与易淘客返回的三维度订单号不一致");
		errorMap.put(Integer.parseInt("551181"), "请求易淘客游戏充值失败!");
		errorMap.put(Integer.parseInt("551182"), "易淘客游戏充值，解析、密码失败");
		errorMap.put(Integer.parseInt("551183"), "此卡不支持特约银行");
		errorMap.put(Integer.parseInt("551184"), "此卡不支持特约银行");
		errorMap.put(Integer.parseInt("551185"), "易淘客游戏充值订单号不存在 ");
		errorMap.put(Integer.parseInt("551186"), "信息已发送过,不能重复发送");
		errorMap.put(Integer.parseInt("551187"), "短信发送失败");
		errorMap.put(Integer.parseInt("551188"), "信用卡签名订单不存在");
		errorMap.put(Integer.parseInt("551189"), "没有找到该会员的短信发送记录");
		errorMap.put(Integer.parseInt("551190"), "验证码获取过于频繁");
		errorMap.put(Integer.parseInt("551191"), "终端号与串号不匹配");
		errorMap.put(Integer.parseInt("551192"), "终端号没有绑定或不存在");
		errorMap.put(Integer.parseInt("551193"), "请先获取验证码");
		errorMap.put(Integer.parseInt("551194"), "终端一天最多解绑5次");
		errorMap.put(Integer.parseInt("551195"), "此会员银行卡绑定信息正在受理中");
		errorMap.put(Integer.parseInt("551196"), "产生银联交易流水号失败");
		errorMap.put(Integer.parseInt("551197"), "已上架的商品不可以设为赠品");
		errorMap.put(Integer.parseInt("551198"), "此商品不是赠品不可以关联");
		errorMap.put(Integer.parseInt("551199"), "要关联的商品是赠品不可以关联");
		errorMap.put(Integer.parseInt("551200"), "手机充值产品ID不能为空");
		errorMap.put(Integer.parseInt("551201"), "查询手机产品信息失败");
		errorMap.put(Integer.parseInt("551202"), "当前运营商已经关闭充值通道");

		errorMap.put(Integer.parseInt("551203"), "手机充值，充值类型不能为空");
		errorMap.put(Integer.parseInt("551204"), "手机充值，省份不能为空");
		errorMap.put(Integer.parseInt("551205"), "手机充值，充值订单号不能为空");
		errorMap.put(Integer.parseInt("551206"), "手机充值，支付订单号不能为空");
		errorMap.put(Integer.parseInt("551207"), "手机充值，支付金额不能为空");
		errorMap.put(Integer.parseInt("551208"), "手机充值，支付金额与销售金额不一致");
		errorMap.put(Integer.parseInt("551209"), "手机充值，充值成功更新充值订单状态失败");
		errorMap.put(Integer.parseInt("551210"), "游戏充值，MD5不能为空");
		errorMap.put(Integer.parseInt("551211"), "游戏充值，产品类型不能为空");
		errorMap.put(Integer.parseInt("551212"), "游戏充值，查询MD5失败");
		errorMap.put(Integer.parseInt("551213"), "游戏充值，游戏产品ID不能为空");
		errorMap.put(Integer.parseInt("551214"), "游戏充值，充值类型即不是刷卡充值也不余额充值");
		errorMap.put(Integer.parseInt("551215"), "游戏充值，充值成功发送短信失败");
		errorMap.put(Integer.parseInt("551216"), "查询类别MD5失败");
		errorMap.put(Integer.parseInt("551217"), "类别列表不需要更新");
		errorMap.put(Integer.parseInt("551218"), "查询充值订单返回数据异常");
		errorMap.put(Integer.parseInt("551219"), "支付出现异常，请重新尝试");
		errorMap.put(Integer.parseInt("551220"), "支付出现异常，请重新尝试");
		errorMap.put(Integer.parseInt("551221"), "支付失败，款项已退款至余额");
		errorMap.put(Integer.parseInt("551222"), "此商品有附件，请先添加附件。");
		errorMap.put(Integer.parseInt("551223"), "根据支付订单查询商品订单信息失败");
		errorMap.put(Integer.parseInt("551224"), "查询易淘客游戏产品信息失败");
		errorMap.put(Integer.parseInt("551225"), "易淘客游戏充值，充值账号不能为空");
		errorMap.put(Integer.parseInt("551226"), "Q币购买数量不能大于500个,请重新选择!");
		errorMap.put(Integer.parseInt("551227"), "购买点卡数量不能大于5张,请重新选择!");
		errorMap.put(Integer.parseInt("551228"), "游戏充值订单号不能为空");
		errorMap.put(Integer.parseInt("551229"), "易淘客游戏充值订单号不存在");
		errorMap.put(Integer.parseInt("551230"), "请求发送卡密信息次数过多");
		errorMap.put(Integer.parseInt("551231"), "订单未充值");

		errorMap.put(Integer.parseInt("551232"), "游戏充值查询会员手机号失败");
		errorMap.put(Integer.parseInt("551233"), "查询游戏卡信息失败");
		errorMap.put(Integer.parseInt("551234"), "此附件有关联商品请先取消关联");
		errorMap.put(Integer.parseInt("551235"), "此附件有关联商品");
		errorMap.put(Integer.parseInt("551236"), "此附件已售出或已付款");
		errorMap.put(Integer.parseInt("551237"), "此附件没有关联商品");
		errorMap.put(Integer.parseInt("551238"), "已存在，请勿重复提交");
		errorMap.put(Integer.parseInt("551239"), "无法删除 有相关附件在交易期间");
		errorMap.put(Integer.parseInt("551240"), "附件类型已存在");
		errorMap.put(Integer.parseInt("551241"), "自定义模块查询商品信息失败");
		errorMap.put(Integer.parseInt("551242"), "此商品已关联赠品");
		errorMap.put(Integer.parseInt("551243"), "查询联通专区类别列表失败");
		errorMap.put(Integer.parseInt("551244"), "当前卖家没定义模板,请用默认模板");
		errorMap.put(Integer.parseInt("551245"), "当前卖家未发任何商品");
		errorMap.put(Integer.parseInt("551246"), "查询卖家类型失败");
		errorMap.put(Integer.parseInt("551247"), "此商品已关联附件");
		errorMap.put(Integer.parseInt("551248"), "卖家会员账号不存在 ");
		errorMap.put(Integer.parseInt("551249"), "当前会员不是卖家");
		errorMap.put(Integer.parseInt("551250"), "附件正在交易中");
		errorMap.put(Integer.parseInt("551251"), "选择的附件已被冻结");
		errorMap.put(Integer.parseInt("551252"), "身份证号不合法");
		errorMap.put(Integer.parseInt("551253"), "军官号不合法");
		errorMap.put(Integer.parseInt("551254"), "查询附件异常");
		errorMap.put(Integer.parseInt("551255"), "查询订单库存失败");
		errorMap.put(Integer.parseInt("551256"), "已评价过该商品，请勿重复提交");
		errorMap.put(Integer.parseInt("551257"), "有交易的订单无法删除");
		errorMap.put(Integer.parseInt("551258"), "买家未填写退货物流信息 ");
		errorMap.put(Integer.parseInt("551259"), "查询商品价格信息异常");
		errorMap.put(Integer.parseInt("551260"), "卖家会员账号不存在");
		errorMap.put(Integer.parseInt("551261"), "该会员无卖家资格");
		errorMap.put(Integer.parseInt("551262"), "查询卖家店铺广告图失败");
		errorMap.put(Integer.parseInt("551263"), "查询卖家评价信息失败");
		errorMap.put(Integer.parseInt("551264"), "卖家店铺暂无上架商品");
		errorMap.put(Integer.parseInt("551265"), "密码格式不正确");
		errorMap.put(Integer.parseInt("551266"), "两次输入的密码不一致");
		errorMap.put(Integer.parseInt("551267"), "您输入的手机号不合法");
		errorMap.put(Integer.parseInt("551268"), "会员已经存在 ");
		errorMap.put(Integer.parseInt("551269"), "会员账号不合法");
		errorMap.put(Integer.parseInt("551270"), "已经设为赠品");
		errorMap.put(Integer.parseInt("551271"), "查询会员信息失败");
		errorMap.put(Integer.parseInt("551272"), "手机号已经被注册");
		errorMap.put(Integer.parseInt("551273"), "终端号不合法");
		errorMap.put(Integer.parseInt("551274"), "此终端已绑定");
		errorMap.put(Integer.parseInt("551275"), "查询特殊会员失败");
		errorMap.put(Integer.parseInt("551276"), "绑定终端限制，一天只能绑定5次");
		errorMap.put(Integer.parseInt("551277"), "绑定终端限制,当前终端超过最大绑定次数");
		errorMap.put(Integer.parseInt("551278"), "超过最大绑定次数");
		errorMap.put(Integer.parseInt("551279"), "终端号不存在");
		errorMap.put(Integer.parseInt("551280"), "此终端已绑定,不能重复绑定");
		errorMap.put(Integer.parseInt("551281"), "终端未激活");
		errorMap.put(Integer.parseInt("551282"), "您为特殊会员，如需解绑请联系客服");
		errorMap.put(Integer.parseInt("551283"), "解绑或绑定终端限制，一天只能解绑5次");
		errorMap.put(Integer.parseInt("551284"), "解绑或绑定终端限制,当前终端超过解绑次数");
		errorMap.put(Integer.parseInt("551285"), "该会员绑定的终端不存在");
		errorMap.put(Integer.parseInt("551286"), "银行卡不合法");
		errorMap.put(Integer.parseInt("551287"), "当前会员不支持解绑银行卡");
		// 551288 maps to an empty string, and so does 551330. The lookup falls back only when get
		// returns null, so these codes return empty text instead of the operation-plus-code form.
		errorMap.put(Integer.parseInt("551288"), "");
		errorMap.put(Integer.parseInt("551289"), "解绑或绑定银行卡限制");
		errorMap.put(Integer.parseInt("551290"), "您的实名认证信息正在审核,不能解绑银行卡");
		errorMap.put(Integer.parseInt("551291"), "特约绑定必须先绑定终端");
		errorMap.put(Integer.parseInt("551292"), "查询代理商信息失败");
		errorMap.put(Integer.parseInt("551293"), "此代理商没有绑定该银行的权限");
		errorMap.put(Integer.parseInt("551294"), "银行卡绑定只能为储蓄卡");
		errorMap.put(Integer.parseInt("551295"), "姓名不合法");
		errorMap.put(Integer.parseInt("551296"), "此会员银行卡绑定信息正在审核中");
		errorMap.put(Integer.parseInt("551297"), "此会员已绑定银行卡");
		errorMap.put(Integer.parseInt("551298"), "正在受理中");
		errorMap.put(Integer.parseInt("551299"), "执卡人姓名必须与实名认证姓名一致");
		errorMap.put(Integer.parseInt("551300"), "身份证号已经存在,不能重复认证");
		errorMap.put(Integer.parseInt("551301"), "实名认证正在审核中");
		errorMap.put(Integer.parseInt("551302"), "该会员已认证通过");
		errorMap.put(Integer.parseInt("551303"), "姓名与绑定的银行卡账户名不一致");
		errorMap.put(Integer.parseInt("551304"), "实名认证图片上传不完整");
		errorMap.put(Integer.parseInt("551305"), "消息推送内容限制在200个字符以内");
		errorMap.put(Integer.parseInt("551306"), "查询应用服务器IP失败");
		errorMap.put(Integer.parseInt("551307"), "转账通道没有返回数据");
		errorMap.put(Integer.parseInt("551308"), "添加转账订单失败");
		errorMap.put(Integer.parseInt("551309"), "该会员不是行业用户");
		errorMap.put(Integer.parseInt("551310"), "订单号不存在");
		errorMap.put(Integer.parseInt("551311"), "可发送彩信条数不足");
		errorMap.put(Integer.parseInt("551312"), "更新会员彩信可发送条数失败");
		errorMap.put(Integer.parseInt("551313"), "终端号不存在");
		errorMap.put(Integer.parseInt("551314"), "业务类型不正确 ");
		errorMap.put(Integer.parseInt("551315"), "业务类型不在查询范围");
		errorMap.put(Integer.parseInt("551316"), "该银行卡已被限制,不能继续绑定");
		errorMap.put(Integer.parseInt("551317"), "请先设置交易密码");
		errorMap.put(Integer.parseInt("551318"), "交易密码不能为空");
		errorMap.put(Integer.parseInt("551319"), "交易密码输入错误");
		errorMap.put(Integer.parseInt("551320"), "两次输入的密码不一致");
		errorMap.put(Integer.parseInt("551321"), "支付密码输入错误");
		errorMap.put(Integer.parseInt("551322"), "你输入错误次数超限，请于当天24:00后重试");
		errorMap.put(Integer.parseInt("551323"), "旧支付密码不能为空");
		errorMap.put(Integer.parseInt("551324"), "旧支付密码输入错误");
		errorMap.put(Integer.parseInt("551325"), "卖家会员不存在");
		errorMap.put(Integer.parseInt("551326"), "店铺名长度不正确(2-20)");
		errorMap.put(Integer.parseInt("551327"), "该会员不是卖家");
		errorMap.put(Integer.parseInt("551328"), "该会员申请卖家状态,还未通过审核");
		errorMap.put(Integer.parseInt("551329"), "介绍字数应该控制在2-200之内");
		errorMap.put(Integer.parseInt("551330"), "");
		errorMap.put(Integer.parseInt("551331"), "不能同时开放两个相同活动类型的活动");
		errorMap.put(Integer.parseInt("551332"), "品牌类型不能为空");
		errorMap.put(Integer.parseInt("551333"), "类别编号不能为空");
		errorMap.put(Integer.parseInt("551334"), "用户昵称长度必须小于10个字符");
		errorMap.put(Integer.parseInt("551335"), "参数传送错误");
		errorMap.put(Integer.parseInt("551336"), "查询商品是否支持货到付款失败");
		errorMap.put(Integer.parseInt("551337"), "查询卖家类型失败");
		errorMap.put(Integer.parseInt("551338"), "卖家已被禁用");
		errorMap.put(Integer.parseInt("551339"), "更新转账订单付款失败");
		errorMap.put(Integer.parseInt("551340"), "转账一分钱创建XML失败");
		errorMap.put(Integer.parseInt("551341"), "已审核请勿重复提交");
		errorMap.put(Integer.parseInt("551342"), "当前订单为合并付款,但创建支付订单为单个付款");
		errorMap.put(Integer.parseInt("551343"), "已经被引用的图片，不能删除");
		errorMap.put(Integer.parseInt("551344"), "没有找到该特约银行信息");
		errorMap.put(Integer.parseInt("551345"), "旧密码输入不正确,请重新输入");
		errorMap.put(Integer.parseInt("551346"), "数据统计失败");
		errorMap.put(Integer.parseInt("551347"), "反馈内容应该在10-100个字符");
		errorMap.put(Integer.parseInt("551348"), "提现订单号不存在");
		errorMap.put(Integer.parseInt("551349"), "添加商品附件类型记录商品类别不存在");
		errorMap.put(Integer.parseInt("551350"), "姓名长度过长 ");
		errorMap.put(Integer.parseInt("551351"), "信息过长");
		errorMap.put(Integer.parseInt("551352"), "取理财产品基本信息接口失败");
		errorMap.put(Integer.parseInt("551353"), "个性签名必须小于75个字符");
		errorMap.put(Integer.parseInt("551354"), "理财订单号不存在");
		errorMap.put(Integer.parseInt("551355"), "小于单笔最小金额");
		errorMap.put(Integer.parseInt("551356"), "大于单笔最大金额");
		errorMap.put(Integer.parseInt("551357"), "已经超过单日最大认购金额");
		errorMap.put(Integer.parseInt("551358"), "已经超过每用户可认购最大金额");
		errorMap.put(Integer.parseInt("551359"), "购买金额要是最小金额的倍数");
		errorMap.put(Integer.parseInt("551360"), "申请金额大于可提现金额");
		errorMap.put(Integer.parseInt("551361"), "理财接口返回数据失败");
		errorMap.put(Integer.parseInt("551362"), "认购失败冲正失败");
		errorMap.put(Integer.parseInt("551363"), "会员账号过长");
		errorMap.put(Integer.parseInt("551364"), "会员账号不能包含特殊字符");
		errorMap.put(Integer.parseInt("551365"), "订单已关闭(交易失败)");
		errorMap.put(Integer.parseInt("551366"), "认购失败已经冲正");
		errorMap.put(Integer.parseInt("551367"), "冲正失败");
		errorMap.put(Integer.parseInt("551368"), "根据相关法律要求，请先通过实名认证");
		// Entries here are plain text like the rest. Two codes with different numbers but similar
		// wording, such as 551369 and 551336, are unrelated as far as this table is concerned.
		errorMap.put(Integer.parseInt("551369"), "商品不支持货到付款");
		errorMap.put(Integer.parseInt("551370"), "海纳投资平台中查询不到数据");
		errorMap.put(Integer.parseInt("551371"), "产生余额变化记录失败");
		errorMap.put(Integer.parseInt("551372"), "体验计划名额已满");
		errorMap.put(Integer.parseInt("551373"), "体验计划已过截止日期");
		errorMap.put(Integer.parseInt("551374"), "已参加过体验计划");
		errorMap.put(Integer.parseInt("551375"), "请选择借记卡进行转账");
		errorMap.put(Integer.parseInt("551376"), "海纳资产用户金额出现异常");
		errorMap.put(Integer.parseInt("551377"), "充值订单必须要是已付款才能申请");
		errorMap.put(Integer.parseInt("551378"), "军官证编号不合法");
		errorMap.put(Integer.parseInt("551379"), "您已成功付款,不能申请");
		errorMap.put(Integer.parseInt("551380"), "您还未绑定银行卡,请先绑定银行卡");
		errorMap.put(Integer.parseInt("551381"), "转账失败,账号与开户名不符");
		errorMap.put(Integer.parseInt("551382"), "交易暂停");
		errorMap.put(Integer.parseInt("551383"), "收款方户名输入错误");
		errorMap.put(Integer.parseInt("551384"), "未成功绑定银行卡,请先绑定银行卡");
		errorMap.put(Integer.parseInt("551385"), "该订单正在受理中，请勿重复提交");
		errorMap.put(Integer.parseInt("551386"), "购买失败，已退款");
		errorMap.put(Integer.parseInt("551387"), "购买失败，退款失败");
		errorMap.put(Integer.parseInt("551388"), "充值成功，扣款失败");
		errorMap.put(Integer.parseInt("551389"), "充值失败，可以冲正");
		errorMap.put(Integer.parseInt("551390"), "充值失败，不清楚是否已经充值失败 不可以冲正");
		errorMap.put(Integer.parseInt("551391"), "充值成功，不清楚是否已经扣款");
		errorMap.put(Integer.parseInt("551392"), "充值订单不是已付款，不能产生银联订单号");
		errorMap.put(Integer.parseInt("551393"), "必须设置批发参数才能上架");
		errorMap.put(Integer.parseInt("551394"), "产生消费订单失败");
		errorMap.put(Integer.parseInt("551395"), "账户余额扣款失败");
		errorMap.put(Integer.parseInt("551396"), "当前商品规格不支持批发");
		errorMap.put(Integer.parseInt("551397"), "查询批发价格失败");
		errorMap.put(Integer.parseInt("551398"), "充值失败");
		errorMap.put(Integer.parseInt("551399"), "订单不存在");
		errorMap.put(Integer.parseInt("551400"), "业务类型不符合");
		errorMap.put(Integer.parseInt("551401"), "未到体验计划时间");
		errorMap.put(Integer.parseInt("551402"), "转账受理失败,转账信息输入错误");
		errorMap.put(Integer.parseInt("551403"), "请求海纳第三方赎回接口失败");
		errorMap.put(Integer.parseInt("551404"), "卖家没有退货地址");
		errorMap.put(Integer.parseInt("551405"), "库存不足无法上架");
		errorMap.put(Integer.parseInt("551406"), "订单无效");
		errorMap.put(Integer.parseInt("551407"), "一个账号一天只能抢购一件商品");
		errorMap.put(Integer.parseInt("551408"), "冲正时查询充值金额异常");
		errorMap.put(Integer.parseInt("551409"), "计算冲正金额异常");
		errorMap.put(Integer.parseInt("551410"), "交易密码不能与登录密码一样");
		errorMap.put(Integer.parseInt("551411"), "终端与特约银行绑定条件不匹配");
		errorMap.put(Integer.parseInt("551412"), "未找到终端信息");
		errorMap.put(Integer.parseInt("551413"), "活动商品一天只能抢购一个");
		errorMap.put(Integer.parseInt("551414"), "产生订单异常");
		errorMap.put(Integer.parseInt("551415"), "理财可认购金额不足");
		errorMap.put(Integer.parseInt("551416"), "不能举报自己");
		errorMap.put(Integer.parseInt("551417"), "购买数量不能为0");
		errorMap.put(Integer.parseInt("551418"), "卖家已申请退款不能进行发货");
		errorMap.put(Integer.parseInt("551419"), "商品不存在");
		errorMap.put(Integer.parseInt("551420"), "当前海纳聚宝余额不足");
		errorMap.put(Integer.parseInt("551421"), "理财赎回订单不存在");
		errorMap.put(Integer.parseInt("551422"), "申请金额小于等于手续费");
		errorMap.put(Integer.parseInt("551423"), "充值金额必须大于0");
		errorMap.put(Integer.parseInt("551424"), "当前充值账户未实名认证");
		errorMap.put(Integer.parseInt("551425"), "查询会员余额变化信息异常");
		errorMap.put(Integer.parseInt("551426"), "商品规格不存在");
		errorMap.put(Integer.parseInt("551427"), "发起工单内容数据有问题");
		errorMap.put(Integer.parseInt("551428"), "用户无卡支付银行卡不存在");
		errorMap.put(Integer.parseInt("551429"), "用户无卡支付银行卡已失效");
		errorMap.put(Integer.parseInt("551430"), "未知错误不可以继续支付，需要查询");
		errorMap.put(Integer.parseInt("551431"), "交易受理成功     不可以继续支付,不需要查询");
		errorMap.put(Integer.parseInt("551432"), "交易金额必须大于0.1元");
		errorMap.put(Integer.parseInt("551433"), "未知卡类型,请重填");
		errorMap.put(Integer.parseInt("551434"), "订单金额输入不一致");
		errorMap.put(Integer.parseInt("551435"), "系统维护中");
		errorMap.put(Integer.parseInt("551436"), "单笔消费超额 ");
		errorMap.put(Integer.parseInt("551437"), "交易信息丢失");
		errorMap.put(Integer.parseInt("551438"), "交易信息丢失");
		errorMap.put(Integer.parseInt("551439"), "此卡非信用卡或属于不支持银行");
		errorMap.put(Integer.parseInt("551440"), "信用卡有效期不正确");
		errorMap.put(Integer.parseInt("551441"), "持卡人姓名有误");
		errorMap.put(Integer.parseInt("551442"), "CVV格式有误");
		errorMap.put(Integer.parseInt("551443"), "您输入的手机号或会员账号不正确");
		errorMap.put(Integer.parseInt("551444"), "支付系统异常 ");
		errorMap.put(Integer.parseInt("551445"), "交易出现异常，请重新尝试");
		errorMap.put(Integer.parseInt("551446"), "单日累计消费超限额 ");
		errorMap.put(Integer.parseInt("551447"), "订单已存在，重复请求支付 ");
		errorMap.put(Integer.parseInt("551448"), "银行发送验证码失败");
		errorMap.put(Integer.parseInt("551449"), "验证码无效，请重新产生订单");
		errorMap.put(Integer.parseInt("551450"), "该订单已结算，请勿重复操作");
		errorMap.put(Integer.parseInt("551451"), "查询卡类型失败 ");
		errorMap.put(Integer.parseInt("551452"), "网络不太稳定，请稍后重试 ");
		errorMap.put(Integer.parseInt("551453"), "网络不太稳定，请稍后重试");
		errorMap.put(Integer.parseInt("551454"), "交易卡存在风险  ");
		errorMap.put(Integer.parseInt("551455"), "该订单存在异常，请稍后重试");
		errorMap.put(Integer.parseInt("551456"), "交易卡存在风险，需要发送验证码");
		errorMap.put(Integer.parseInt("551457"), "未查询到银行卡相关信息");
		errorMap.put(Integer.parseInt("551458"), "卡交易受限，请更换银行卡");
		errorMap.put(Integer.parseInt("551459"), "交易已完成，请到我的订单里进行查询");
		errorMap.put(Integer.parseInt("551460"), "系统繁忙，请稍后再试");
		errorMap.put(Integer.parseInt("551461"), "交易出现异常，请稍后重试");
		errorMap.put(Integer.parseInt("551462"), "系统异常，请稍后重试 ");
		errorMap.put(Integer.parseInt("551463"), "系统繁忙，请稍后重试");
		errorMap.put(Integer.parseInt("551464"), "卡当日交易失败次数大于2次");
		errorMap.put(Integer.parseInt("551465"), "系统异常，请稍后重试  ");
		errorMap.put(Integer.parseInt("551466"), "系统异常，请稍后重试");
		errorMap.put(Integer.parseInt("551467"), "系统异常，请稍后重试");
		errorMap.put(Integer.parseInt("551468"), "参数为空或者非法");
		errorMap.put(Integer.parseInt("551469"), "参数为空或者非法");
		errorMap.put(Integer.parseInt("551470"), "银行卡信息失效，请更换银行卡");
		errorMap.put(Integer.parseInt("551471"), "网络不太稳定，请稍后重试 ");
		errorMap.put(Integer.parseInt("551472"), "单日交易总额超过上限");
		errorMap.put(Integer.parseInt("551473"), "该银行暂时没开通快捷支付");
		errorMap.put(Integer.parseInt("551474"), "支付通道维护中，请稍后重试");
		errorMap.put(Integer.parseInt("551475"), "该银行暂时没开通快捷支付");
		errorMap.put(Integer.parseInt("551476"), "交易失败，请联系发卡行");
		errorMap.put(Integer.parseInt("551477"), "30秒内只能发起一次工单");
		errorMap.put(Integer.parseInt("551478"), "请勿重复提交");
		errorMap.put(Integer.parseInt("551479"), "请先设置预存购参数");
		errorMap.put(Integer.parseInt("551480"), "身份证格式不正确");
		errorMap.put(Integer.parseInt("551481"), "该商品没有预存方案信息");
		errorMap.put(Integer.parseInt("551482"), "选择的预存方案有误，必须在最大值最小值之间");
		errorMap.put(Integer.parseInt("551483"), "预存天数有误");
		errorMap.put(Integer.parseInt("551484"), "产生预存购物订单失败\t");
		errorMap.put(Integer.parseInt("551485"), "没有填写附加信息(身份证等)");
		errorMap.put(Integer.parseInt("551486"), "更改红条购物订单状态失败");
		errorMap.put(Integer.parseInt("551487"), "该红条购物订单已提现");
		errorMap.put(Integer.parseInt("551488"), "提现失败");
		errorMap.put(Integer.parseInt("551489"), "提现出现异常,后台记录未能成功产生");
		errorMap.put(Integer.parseInt("551490"), "红条购物商品不能退款");
		errorMap.put(Integer.parseInt("551491"), "红条购物订单信息异常");
		errorMap.put(Integer.parseInt("551492"), "交易处理中");
		errorMap.put(Integer.parseInt("551493"), "提现金额必须大于0");
		errorMap.put(Integer.parseInt("551494"), "该红条订单没有确认收货");
		errorMap.put(Integer.parseInt("551495"), "交易受限，请稍后重试");
		errorMap.put(Integer.parseInt("551496"), "持卡人必须与实名认证姓名一致");
		errorMap.put(Integer.parseInt("551497"), "持卡人身份证必须与实名认证一致");
		errorMap.put(Integer.parseInt("551498"), "红条购物商品不能加入购物车");
		errorMap.put(Integer.parseInt("551499"), "订单号不合法");
		errorMap.put(Integer.parseInt("551500"), "收货地址不能超过10个");
		errorMap.put(Integer.parseInt("551501"), "当前账户异常");
		errorMap.put(Integer.parseInt("551502"), "红条购物确认收货7天后可提现");
		errorMap.put(Integer.parseInt("551503"), "该订单不能提现（不是已确认收货或已完成状态）");
		errorMap.put(Integer.parseInt("551504"), "该订单不是未付款订单，不可以进行操作");
		errorMap.put(Integer.parseInt("551505"), "协议不存在");
		errorMap.put(Integer.parseInt("551506"), "此商品不支持退货");

		// 551507 through 551517 are absent. For example, operation 支付 with code 551510 yields
		// "支付失败(551510)".
		errorMap.put(Integer.parseInt("551518"), "该活动不存在");
		errorMap.put(Integer.parseInt("551519"), "无效的活动（卖家未开启）");
		errorMap.put(Integer.parseInt("551520"), "所充值手机号码与选择的产品运营商不一致");
		errorMap.put(Integer.parseInt("551521"), "所充值的手机号码运营商不支持");
		errorMap.put(Integer.parseInt("551522"), "此身份证账号正在实名认证审核中");
		errorMap.put(Integer.parseInt("551523"), "购买该活动的商品超出活动最大限购总数量");
		errorMap.put(Integer.parseInt("551524"), "购买该活动的商品超出商品最大限购总数量");
		errorMap.put(Integer.parseInt("551525"), "此商品没关联活动或已结束");
		errorMap.put(Integer.parseInt("551526"), "当前订单不是合约期");
		errorMap.put(Integer.parseInt("551527"), "该商品必须选择附件以及上传信息");
		errorMap.put(Integer.parseInt("551528"), "会员帐号或终端为黑名单");
		errorMap.put(Integer.parseInt("551529"), "查询数据集合(或对象)为空(可能数据删除了)");

		// 551530 is absent between 551529 and 551531 and falls back to the operation-plus-code
		// text.
		errorMap.put(Integer.parseInt("551531"), "超过每次多笔的限制");
		errorMap.put(Integer.parseInt("551532"), "超过单笔最大提现金额");
		errorMap.put(Integer.parseInt("551533"), "单笔提款金额大于可提款金额");
		errorMap.put(Integer.parseInt("551534"), "实时提款金额大于实时单笔最大提款金额");
		errorMap.put(Integer.parseInt("551535"), "非实时提款金额大于非实时单笔最大提款金额");
		errorMap.put(Integer.parseInt("551536"), "实时提款手续费计算错误");
		errorMap.put(Integer.parseInt("551537"), "非实时提款手续费计算错误");
		errorMap.put(Integer.parseInt("551538"), "单笔还款金额大于可还款金额");
		errorMap.put(Integer.parseInt("551539"), "接口提现手续费与传入手续费值不相等");
		errorMap.put(Integer.parseInt("551540"), "绑定银行卡不支持实时到账");
		errorMap.put(Integer.parseInt("551541"), "未出账单");
		errorMap.put(Integer.parseInt("551542"), "您的提现正在处理中(重复提款)");
		errorMap.put(Integer.parseInt("551543"), "转账通道没有返回数据");
		errorMap.put(Integer.parseInt("551544"), "实时转账，更新转账订单失败");
		errorMap.put(Integer.parseInt("551545"), "没有查询到当日可实时转账总额度");
		errorMap.put(Integer.parseInt("551546"), "当前实时转账通道未开放");
		errorMap.put(Integer.parseInt("551547"), "实时转账单笔最大额度不能超过5万");
		errorMap.put(Integer.parseInt("551548"), "实时转账通道故障");
		errorMap.put(Integer.parseInt("551549"), "当前实时转账通道余额不足");
		errorMap.put(Integer.parseInt("551550"), "转账受理中");
		errorMap.put(Integer.parseInt("551551"), "银行返回转账失败");
		errorMap.put(Integer.parseInt("551552"), "网络异常请稍后重试");
		errorMap.put(Integer.parseInt("551553"), "订单异常");
		errorMap.put(Integer.parseInt("551554"), "已红条提现的订单不能一诺千金");
		errorMap.put(Integer.parseInt("551555"), "在参与一诺千金的红条提现的订单不能提现");
		errorMap.put(Integer.parseInt("551556"), "您没有提款，现在还不能还款");
		errorMap.put(Integer.parseInt("551557"), "您的本月账单已还清");
		errorMap.put(Integer.parseInt("551558"), "一诺千金交易订单不存在");
		errorMap.put(Integer.parseInt("551559"), "还款金额大于一诺千金可还款金额，订单作废");
		errorMap.put(Integer.parseInt("551560"), "到账金额必须大于0");
		errorMap.put(Integer.parseInt("551561"), "已关联到一诺千金");
		errorMap.put(Integer.parseInt("551562"), "注册成功,红包已抢完");
		errorMap.put(Integer.parseInt("551563"), "一诺千金只能关联已完成的订单");
		errorMap.put(Integer.parseInt("551564"), "实际付款者与接收者不一致");
		errorMap.put(Integer.parseInt("551565"), "红条提现终止一诺千金失败");
		errorMap.put(Integer.parseInt("551566"), "注册活动已产生充值订单");

		errorMap.put(Integer.parseInt("551567"), "请求格式不正确");
		errorMap.put(Integer.parseInt("551568"), "充值成功，未找到未知的业务类型");
		errorMap.put(Integer.parseInt("551569"), "不是中文");
		errorMap.put(Integer.parseInt("551570"), "省份或城市最后一个字省/市（可能是异常信息，定位获取的信息）");
		errorMap.put(Integer.parseInt("551571"), "该红条订单，只能到期后再提现");
		errorMap.put(Integer.parseInt("551572"), "已经关注过该商品");
		errorMap.put(Integer.parseInt("551573"), "没有关注过该商品");
		// 551574 through 551577 are absent; the run resumes at 551578.
		errorMap.put(Integer.parseInt("551578"), "请登录之后才能操作");
		errorMap.put(Integer.parseInt("551579"), "不可进行一诺千金关联");
		errorMap.put(Integer.parseInt("551580"), "一诺千金不可提现");
		errorMap.put(Integer.parseInt("551581"), "此卡不支持转账");
		errorMap.put(Integer.parseInt("551582"), "转账额度超过实时到账的交易上限");
		errorMap.put(Integer.parseInt("551583"), "还款金额必须大于0");
		errorMap.put(Integer.parseInt("551584"), "转账金额必须大于0");
		errorMap.put(Integer.parseInt("551585"), "此卡不支持信用卡还款");
		errorMap.put(Integer.parseInt("551586"), "金额不合法");
		// 手机联系人
		errorMap.put(Integer.parseInt("551590"), "不是你的好友");
		// 基金
		errorMap.put(Integer.parseInt("551591"), "获取宝盈基金支持的银行列表异常");
		// 551594 is absent. 551592 and 551674 are separate keys with near-identical texts, as are
		// 551593 and 551676.
		errorMap.put(Integer.parseInt("551592"), "钥匙数量不足");
		errorMap.put(Integer.parseInt("551593"), "扣除钥匙数量失败");
		errorMap.put(Integer.parseInt("551595"), "基金内部程序错误");
		errorMap.put(Integer.parseInt("551596"), "用户基金不足");
		errorMap.put(Integer.parseInt("551597"), "此订单不可以撤销");
		errorMap.put(Integer.parseInt("551598"), "信用卡还款开户账户与姓名不一致");
		errorMap.put(Integer.parseInt("551599"), "转账开户账户与姓名不一致");
		errorMap.put(Integer.parseInt("551600"), "还款额度不能低于最低额度");
		errorMap.put(Integer.parseInt("551601"), "当前卡已经是清算卡，不需要设置");
		errorMap.put(Integer.parseInt("551602"), "当前卡已经是快捷卡，不需要设置");
		errorMap.put(Integer.parseInt("551603"), "当前卡已经是清算卡，不需要设置");
		errorMap.put(Integer.parseInt("551604"), "账号与开户名不一致");
		errorMap.put(Integer.parseInt("551605"), "当前卡已经不存在");
		errorMap.put(Integer.parseInt("551606"), "卡信息无效或卡号不存在");
		errorMap.put(Integer.parseInt("551607"), "当前卡已经存在");
		errorMap.put(Integer.parseInt("551608"), "绑定的银行名称与开户行不一致");
		errorMap.put(Integer.parseInt("551609"), "当前卡已经是清算卡，不能删除");
		// From here, keys are not in numeric order; 551670 comes before 551660, and 551711 before
		// 551708 and 551702. No key in this stretch repeats, so the order has no effect on
		// lookups.
		errorMap.put(Integer.parseInt("551670"), "获取支付信息失败");
		errorMap.put(Integer.parseInt("551660"), "会员账号不存在,需要注册");
		errorMap.put(Integer.parseInt("551671"), "开宝箱需要等待广告时间");
		errorMap.put(Integer.parseInt("551672"), "广告信息不存在");
		errorMap.put(Integer.parseInt("551673"), "添加用户广告信息失败");
		errorMap.put(Integer.parseInt("551674"), "钥匙不足");
		errorMap.put(Integer.parseInt("551675"), "当前会员已经开启免密支付");
		errorMap.put(Integer.parseInt("551676"), "扣除钥匙失败");
		errorMap.put(Integer.parseInt("551677"), "已经开过户");
		errorMap.put(Integer.parseInt("551678"), "支付不合法");
		// 充值银行卡
		errorMap.put(Integer.parseInt("551679"), "此銀行卡不支持");
		errorMap.put(Integer.parseInt("551680"), "传入会员账号与订单信息不一致");
		errorMap.put(Integer.parseInt("551681"), "充值宝可用余额不足");
		errorMap.put(Integer.parseInt("551682"), "充值宝转出到银行卡次数限制");
		errorMap.put(Integer.parseInt("551683"), "手续费计算错误");
		errorMap.put(Integer.parseInt("551684"), "转出银行卡最大额度额度受限");
		errorMap.put(Integer.parseInt("551685"), "转出银行卡单笔最低额度受限");
		errorMap.put(Integer.parseInt("551686"), "交易失败");
		errorMap.put(Integer.parseInt("551687"), "交易失败");
		errorMap.put(Integer.parseInt("551688"), "非海淘商品");
		errorMap.put(Integer.parseInt("551689"), "快递费用计算错误");
		errorMap.put(Integer.parseInt("551690"), "确认付款失败");
		errorMap.put(Integer.parseInt("551691"), "请选择上传身份证信息");
		errorMap.put(Integer.parseInt("551692"), "不存在此省份和城市编码");
		errorMap.put(Integer.parseInt("551693"), "商品价格有变动，请重新下单");
		errorMap.put(Integer.parseInt("551695"), "收货人长度不能大于10个字符");
		errorMap.put(Integer.parseInt("551696"), "收货地址长度不能大于50个字符");
		errorMap.put(Integer.parseInt("551697"), "会员银行信息不需要完善");
		errorMap.put(Integer.parseInt("551698"), "未绑定清算卡");
		errorMap.put(Integer.parseInt("551701"), "当前绑定的清算卡不匹配，请重新绑定银行卡");
		errorMap.put(Integer.parseInt("551703"), "清算到账金额为0，请重新输入");
		errorMap.put(Integer.parseInt("551704"), "此用户终端已入网绑定，不能解绑");
		errorMap.put(Integer.parseInt("551705"), "清算卡不匹配，请重新绑定银行卡");
		errorMap.put(Integer.parseInt("551706"), "清算卡信息已完善");
		errorMap.put(Integer.parseInt("551711"), "是需要完善信息");
		errorMap.put(Integer.parseInt("551708"), "不能设置清算卡，存在正在审核中的清算卡");
		errorMap.put(Integer.parseInt("551702"), "银行卡不存在");
		errorMap.put(Integer.parseInt("551712"), "清算卡设置完成，等系统审核");
		errorMap.put(Integer.parseInt("551715"), "你输入的内容包含敏感词汇,请重新输入");
		errorMap.put(Integer.parseInt("551719"), "用户当天解锁超过3次");
		errorMap.put(Integer.parseInt("551720"), "卡号验证错误");
		errorMap.put(Integer.parseInt("551721"), "身份证验证错误");
		errorMap.put(Integer.parseInt("551722"), "请先进行短信验证");
		errorMap.put(Integer.parseInt("551723"), "请先进行身份验证");
		errorMap.put(Integer.parseInt("551724"), "密码重置超时，请重新获取验证码");
		errorMap.put(Integer.parseInt("551725"), "身份验证不通过");
		errorMap.put(Integer.parseInt("551727"), "手机号码不匹配");
		errorMap.put(Integer.parseInt("551728"), "有效期不匹配");
		errorMap.put(Integer.parseInt("551730"), "理财产品不存在");
		errorMap.put(Integer.parseInt("551731"), "充值宝订单不存在");
		errorMap.put(Integer.parseInt("551732"), "充值宝订单未支付");
		errorMap.put(Integer.parseInt("551733"), "充值宝订单提现审核中不可以重复提现");
		errorMap.put(Integer.parseInt("551734"), "充值宝订单已经提现");
		errorMap.put(Integer.parseInt("551735"), "基金未到期不能提现");
		errorMap.put(Integer.parseInt("551742"), "订单使用的优惠券不存在或已过期,请重新下单");
		errorMap.put(Integer.parseInt("551743"), "首页底部图标未完全启用");
		errorMap.put(Integer.parseInt("551751"), "手机注册次数超限");
		errorMap.put(Integer.parseInt("551753"), "收付款不显示实时到账开关");
		errorMap.put(Integer.parseInt("551758"), "收货地址商品不支持配送");
		errorMap.put(Integer.parseInt("551760"), "优惠券不存在");
		errorMap.put(Integer.parseInt("551761"), "优惠券被领取");
		errorMap.put(Integer.parseInt("551762"), "优惠券领取数量超过限制");
		errorMap.put(Integer.parseInt("551763"), "优惠券领取失败");
		errorMap.put(Integer.parseInt("551764"), "商户不支持刷卡支付");
		errorMap.put(Integer.parseInt("551766"), "优惠券已过期");
		errorMap.put(Integer.parseInt("551767"), "全场优惠券不能跟其他优惠券同时使用");
		errorMap.put(Integer.parseInt("551768"), "同店铺不能使用多张优惠券");
		errorMap.put(Integer.parseInt("551769"), "商品订单金额不满足优惠条件");
		errorMap.put(Integer.parseInt("551770"), "优惠券已使用");
		errorMap.put(Integer.parseInt("551775"), "活动已经结束或不存在");
		errorMap.put(Integer.parseInt("551776"), "活动商品库存不够");
		errorMap.put(Integer.parseInt("551777"), "未知道的活动类型");
		errorMap.put(Integer.parseInt("551778"), "用户购买数量超过活动限购数量");
		errorMap.put(Integer.parseInt("551779"), "更新活动商品库存失败");
		errorMap.put(Integer.parseInt("551783"), "请完善收货人身份证信息");
		errorMap.put(Integer.parseInt("551784"), "收货地址有误,请编辑后重试！");
		errorMap.put(Integer.parseInt("551785"), "暂时不支持提现");

		errorMap.put(Integer.parseInt("551801"), "您已超过当日最大交易次数，请明天再试");
		errorMap.put(Integer.parseInt("551802"), "交易通道开放时间为：9:00 —— 23:00");
		// 552100 to 552104 form a separate range after the 5518xx codes. 551803, added last,
		// resolves like any other key.
		errorMap.put(Integer.parseInt("552100"), "换汇金额小于最低限额");
		errorMap.put(Integer.parseInt("552101"), "转账帐号与当前帐号相同");
		errorMap.put(Integer.parseInt("552102"), "对方账号未实名认证");
		errorMap.put(Integer.parseInt("552103"), "同币种不能兑换");
		errorMap.put(Integer.parseInt("552104"), "您输入的手机号未注册");
		errorMap.put(Integer.parseInt("551803"), "您当天未付款订单过多，请明天再试！");

	}

	// Returns the shared flag, false until a setter call changes it.
	public boolean isPullToRefreshListView() {
		return isPullToRefreshListView;
	}

	// Overwrites the flag for every later reader. Nothing in this class resets it.
	public void setPullToRefreshListView(boolean isPullToRefreshListView) {
		this.isPullToRefreshListView = isPullToRefreshListView;
	}

	// Returns the helper most recently set, or null before the first setHttpRequest.
	public IHttpRequest getHttpRequest() {
		return httpRequest;
	}

	// Replaces the helper for every caller of getHttpRequest; passing null clears it.
	public void setHttpRequest(IHttpRequest httpRequest) {
		this.httpRequest = httpRequest;
	}

	// Stores or replaces the Control for an account. HashMap accepts a null key and null values,
	// so neither is rejected here.
	public void setAccountControl(String account, Control control) {
		// Any exception from put is caught and only printed, so the caller receives no signal
		// either way and the map keeps its previous state for that account.
		try {
			accountControl.put(account, control);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Returns the Control last stored for the account. It returns null when nothing was stored or
	// when null was stored, and the two cases look the same to the caller.
	public Control getAccountControl(String account) {
		return accountControl.get(account);
	}

	/* ---------------- 会话 ----------------
	 * The account, bound phone and terminal, head image, certification and merchant state live in
	 * UserManager's UserGlobalEntity, so the legacy accessors below read and write the same user the
	 * newer screens see. The rest is kept here.
	 */

	private int levelId;
	// These fields, down to categoryXML, keep state directly on the singleton, unlike the
	// UserManager-backed accessors. Objects start null, ints 0 and booleans false unless an
	// initializer says otherwise.
	private String levelName;
	private int rebindState;
	private int preminuMemDays;
	private boolean supportSplitPay;
	private String currentSecurity;
	private String curAppVersion;
	// Starts as an empty string rather than null. The first JudgeDeviceRedownKey call with a
	// non-empty id therefore returns false.
	private String devTermId = "";
	private int unreadMsgCount;
	private String nowActivity;
	private boolean login;
	private boolean connected;
	private boolean persistentConnection;
	private String lastVersion;
	private int newVersion;
	// Starts as an empty mutable list owned by the singleton. getShopCarCountIDs hands out this
	// same list rather than a copy.
	private List<String> shopCarCountIDs = new ArrayList<String>();
	private String isNeedRefresh;
	private boolean fullScreenRequest;
	private boolean hasSaveUserDate;
	private String isAddcert;
	// The only boolean field here that starts true.
	private boolean isFirstShowAD = true;
	private String newMemberNo;
	private String bIsUserNameLogin;
	private boolean refreshMyAccount;
	private String shareGlobalGoodId;
	private int shareGlobalFlag;
	private String ccbpPayMentType;
	private boolean categoryXML;

	// Fetches the user from UserManager on every call instead of caching it. If UserManager later
	// returns a different user object, these accessors follow it.
	public String GetCurrentAccount() {
		return UserManager.getUser().getCurrentAccount();
	}

	// Writes straight to the UserManager user; no copy of the account is held in this class.
	public void SetCurrentAccount(String account) {
		UserManager.getUser().setCurrentAccount(account);
	}

	// Phone and terminal values live on the same UserManager user, so newer screens reading that
	// user see what these setters wrote.
	public String GetBindPhone() {
		return UserManager.getUser().getStrBindPhone();
	}

	public void SetBindPhone(String bindPhone) {
		UserManager.getUser().setStrBindPhone(bindPhone);
	}

	public String GetBindTerminal() {
		return UserManager.getUser().getStrBindTerminal();
	}

	public void SetBindTerminal(String bindTerminal) {
		UserManager.getUser().setStrBindTerminal(bindTerminal);
	}

	// The terminal count is an int on the UserManager user; this class adds no range check.
	public int GetTerminaCount() {
		return UserManager.getUser().getnTerminaCount();
	}

	public void SetTerminaCount(int terminaCount) {
		UserManager.getUser().setnTerminaCount(terminaCount);
	}

	public String GetMemberHeadImg() {
		return UserManager.getUser().getStrMemberHeadImg();
	}

	public void SetMemberHeadImg(String memberHeadImg) {
		UserManager.getUser().setStrMemberHeadImg(memberHeadImg);
	}

	// The certification status and the IsUserCertCard value below are ints whose meaning is
	// defined by the user object, not interpreted here.
	public int GetCertificateStatus() {
		return UserManager.getUser().getnCertificateStatus();
	}

	public void SetCertificateStatus(int certificateStatus) {
		UserManager.getUser().setnCertificateStatus(certificateStatus);
	}

	public int GetIsUserCertCard() {
		return UserManager.getUser().getnIsUserCertCard();
	}

	public void SetIsUserCertCard(int isUserCertCard) {
		UserManager.getUser().setnIsUserCertCard(isUserCertCard);
	}

	// The IsMemcht flag is also read from and written to the UserManager user on each call.
	public boolean GetIsMemcht() {
		return UserManager.getUser().getIsMemcht();
	}

	public void SetIsMemcht(boolean isMemcht) {
		UserManager.getUser().setIsMemcht(isMemcht);
	}

	// From here, getters read plain fields of this class, so values set through them are not
	// visible through UserManager.
	public int GetLevelId() {
		return levelId;
	}

	public void SetLevelId(int levelId) {
		this.levelId = levelId;
	}

	public String GetLevelName() {
		return levelName;
	}

	public void SetLevelName(String levelName) {
		this.levelName = levelName;
	}

	// rebindState and preminuMemDays are ints that stay 0 until set.
	public int GetRebindState() {
		return rebindState;
	}

	public void SetRebindState(int rebindState) {
		this.rebindState = rebindState;
	}

	public int GetPreminuMemDays() {
		return preminuMemDays;
	}

	public void SetPreminuMemDays(int preminuMemDays) {
		this.preminuMemDays = preminuMemDays;
	}

	// supportSplitPay starts false; nothing in this class sets it except SetSupportSplitPay.
	public boolean GetSupportSplitPay() {
		return supportSplitPay;
	}

	public void SetSupportSplitPay(boolean supportSplitPay) {
		this.supportSplitPay = supportSplitPay;
	}

	public String GetCurrentSecurity() {
		return currentSecurity;
	}

	public void SetCurrentSecurity(String currentSecurity) {
		this.currentSecurity = currentSecurity;
	}

	// The getter is spelled GetcurAppVersion and the setter SetCurAppVersion, so search for both
	// names when changing this value. Both use the curAppVersion field.
	public String GetcurAppVersion() {
		return curAppVersion;
	}

	public void SetCurAppVersion(String curAppVersion) {
		this.curAppVersion = curAppVersion;
	}

	// Stores the id without comparing it. A later JudgeDeviceRedownKey call with the same id then
	// returns true.
	public void SetDevTermId(String devTermId) {
		this.devTermId = devTermId;
	}

	/**
	 * Records the connected card reader's terminal id. Returns false when it differs from the last
	 * one, so the caller downloads the work key again.
	 */
	public boolean JudgeDeviceRedownKey(String devTermId) {
		// The null check keeps equals from throwing. A null id always counts as changed, so two
		// null calls in a row both return false. Example: stored "" and input "T1" return false;
		// the next call with "T1" returns true.
		boolean same = devTermId != null && devTermId.equals(this.devTermId);
		// The new id is stored even when it differs or is null, so the next call compares against
		// this value.
		this.devTermId = devTermId;
		return same;
	}

	// Returns the static value Constant.ISGRARIS. There is no setter and no per-instance state
	// behind it.
	public boolean GetIsGraris() {
		return Constant.ISGRARIS;
	}

	// Same pattern: returns Constant.EDITFILLTER directly, so every caller gets the one shared
	// value.
	public String getEditFillter() {
		return Constant.EDITFILLTER;
	}

	public void SetUnreadMsgCount(int unreadMsgCount) {
		this.unreadMsgCount = unreadMsgCount;
	}

	// Setnowactivity and setCurrentActivityName write the same field, so whichever ran last
	// decides what Getnowactivity returns.
	public void Setnowactivity(String nowActivity) {
		this.nowActivity = nowActivity;
	}

	public void setCurrentActivityName(String activityName) {
		this.nowActivity = activityName;
	}

	public String Getnowactivity() {
		return nowActivity;
	}

	// This login flag is kept only in this class and is separate from the UserManager account, so
	// setting one does not change the other.
	public boolean isLogin() {
		return login;
	}

	public void setLogin(boolean login) {
		this.login = login;
	}

	// connected and persistentConnection are independent flags; setting one leaves the other
	// unchanged.
	public boolean isConnected() {
		return connected;
	}

	public void setConnected(boolean connected) {
		this.connected = connected;
	}

	public boolean isPersistentConnection() {
		return persistentConnection;
	}

	public void setPersistentConnection(boolean persistentConnection) {
		this.persistentConnection = persistentConnection;
	}

	// Stored exactly as given; nothing in this class compares it with curAppVersion.
	public String getLastVersion() {
		return lastVersion;
	}

	public void setLastVersion(String lastVersion) {
		this.lastVersion = lastVersion;
	}

	/** 1: 有新版本，2: 必须更新 */
	public int getNewVersion() {
		// Returns 0 until setNewVersion runs, which is neither of the two values the comment
		// lists.
		return newVersion;
	}

	public void setNewVersion(int newVersion) {
		this.newVersion = newVersion;
	}

	/** 本次加入购物车的商品id */
	public List<String> getShopCarCountIDs() {
		// Returns the live list. Adding or removing through the result changes what
		// getShopCarCountIDsSize reports to every other caller.
		return shopCarCountIDs;
	}

	// Replaces the list reference. After null is set, getShopCarCountIDsSize throws
	// NullPointerException, so pass an empty list to clear it.
	public void setShopCarCountIDs(List<String> shopCarCountIDs) {
		this.shopCarCountIDs = shopCarCountIDs;
	}

	public int getShopCarCountIDsSize() {
		return shopCarCountIDs.size();
	}

	// A String flag that is null until set. Compare it with a constant's equals so that null does
	// not throw.
	public String getIsNeedRefresh() {
		return isNeedRefresh;
	}

	public void setIsNeedRefresh(String isNeedRefresh) {
		this.isNeedRefresh = isNeedRefresh;
	}

	public void setFullScreenRequest(boolean fullScreenRequest) {
		this.fullScreenRequest = fullScreenRequest;
	}

	// Starts false and changes only through setHasSaveUserDate.
	public boolean isHasSaveUserDate() {
		return hasSaveUserDate;
	}

	public void setHasSaveUserDate(boolean hasSaveUserDate) {
		this.hasSaveUserDate = hasSaveUserDate;
	}

	public void setIsAddcert(String isAddcert) {
		this.isAddcert = isAddcert;
	}

	// Starts true, so the first reader sees true until setIsFirstShowAD(false) runs.
	public boolean getIsFirstShowAD() {
		return isFirstShowAD;
	}

	public void setIsFirstShowAD(boolean isFirstShowAD) {
		this.isFirstShowAD = isFirstShowAD;
	}

	public void setNewMemberNo(String newMemberNo) {
		this.newMemberNo = newMemberNo;
	}

	// Holds whatever String was last set, or null before that; it is not parsed into a boolean
	// here.
	public String getbIsUserNameLogin() {
		return bIsUserNameLogin;
	}

	public void setbIsUserNameLogin(String bIsUserNameLogin) {
		this.bIsUserNameLogin = bIsUserNameLogin;
	}

	public void setRefreshMyAccount(boolean refreshMyAccount) {
		this.refreshMyAccount = refreshMyAccount;
	}

	public String getShareGlobalGoodId() {
		return shareGlobalGoodId;
	}

	// An int that is 0 until setShareGlobalFlag runs.
	public int getShareGlobalFlag() {
		return shareGlobalFlag;
	}

	public void setShareGlobalFlag(int shareGlobalFlag) {
		this.shareGlobalFlag = shareGlobalFlag;
	}

	public void setCcbpPayMentType(String ccbpPayMentType) {
		this.ccbpPayMentType = ccbpPayMentType;
	}

	public void setCategoryXML(boolean categoryXML) {
		this.categoryXML = categoryXML;
	}

	/** The address-list refresh flag is the one RecordPreferences keeps. */
	public boolean isUpdateAddress() {
		// Goes through RecordPreferences with the application context on every call and keeps no
		// copy, so a value written elsewhere through RecordPreferences is seen immediately.
		return RecordPreferences.getInstance(ApplicationContext.getContext()).isUpdateAddress();
	}

	public void setUpdateAddress(boolean updateAddress) {
		// Writes only through RecordPreferences; the read above returns whatever that object then
		// holds.
		RecordPreferences.getInstance(ApplicationContext.getContext()).setUpdateAddress(updateAddress);
	}

	/**
	 * The text for a result code from the table LoadErrorInfo builds (built on first use). A code
	 * the table lacks gives the operation name with the code.
	 */
	public String GetErrorDescriptionForErrCode(String operation, int errCode) {
		// Builds the table on the first lookup; later lookups reuse the same map.
		if (errorMap == null) {
			LoadErrorInfo();
		}
		// errCode is autoboxed to Integer, which matches keys by value. A missing code gives null,
		// but a stored empty text does not.
		String desc = errorMap.get(errCode);
		if (desc == null) {
			// The fallback is the operation, then 失败, then the code in parentheses. For example,
			// 登录 with -9999 gives "登录失败(-9999)". A null operation prints as "null" through string
			// concatenation.
			desc = operation + "失败(" + errCode + ")";
		}
		// Every lookup is logged at warn level with tag GlobalVariable, including codes whose text
		// reports success, such as 551001 or 9000.
		LogHelper.w("GlobalVariable", operation + " : " + errCode + " : " + desc);
		return desc;
	}

	public String GetErrorDescriptionForErrCode(Context context, String operation, int errCode) {
		// The Context argument is ignored; this overload only forwards to the two-argument lookup.
		return GetErrorDescriptionForErrCode(operation, errCode);
	}

	// 内部静态类，实现单例
	private static class GlobalVariableHolder {
		/**
		 * Created when the holder class is first initialized, which only getInstance triggers.
		 */
		static GlobalVariable instance = new GlobalVariable();
	}

}
