/*
 * Central table of server endpoint strings, plus two lookups that turn request paths into names.
 * Each endpoint is a base address joined with a path. Every base comes from server(), so one
 * system property can redirect all the groups at once. All fields are static and are computed once
 * when the class is initialized, in declaration order, so a base must be declared above the fields
 * that use it. Later edits to a base do not change strings already built from it. getMethod reads
 * the JSON text held in urls, getMethodMap consults a separate fixed table, and neither touches
 * the endpoint fields.
 */
package com.dorlanex.bluetoothseal.intelligentseal.constants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Urls {
	// 服务器地址的设置：系统属性 seal.server（如 http://127.0.0.1:8080）把各个服务器都指向它，没有时用下面给出的地址
	public static String server(String given) {
		// The property is read on each call, but every call in this class happens during class
		// initialization. So the property must be set before the class is first used, and setting
		// it later changes nothing. When it is set, the given host and port are dropped entirely:
		// each group's path prefix (/sealdata, /sealApp, /pidCode) is appended to the single
		// override value.
		return System.getProperty("seal.server", given);
	}

	//原地址
	private static String DATA_URL = server("http://www.sealmaker.example:9050") + "/sealdata";
	public static String IMAGE_URL_HOST = "";
	// 接口地址
	public static String URL_HOST = server("http://www.sealmaker.example:9060") + "/sealApp";
	/**
	 * The file name travels as a query parameter, so this string already holds a question mark,
	 * and any further parameter must be joined with an ampersand.
	 */
	public static String APP_UPDATE = URL_HOST + "/file/downloadFile.download?filename=android.apk";// APP更新

	public static String file_upload = "";
	public static String register_check = URL_HOST + "/register/check";
	public static String register_user = URL_HOST + "/register/user";

	/**
	 * Login goes to the DATA_URL group, although the registration fields above use URL_HOST, so
	 * check each field's base on its own line. This path also lacks the .data suffix that most
	 * DATA_URL paths carry; the suffix is written into each literal, not added globally.
	 */
	public static String login_user = DATA_URL + "/appLogin";
	// 设备
	public static String addManager = DATA_URL + "/updateManager.data";
	public static String updateDeviceMessage = URL_HOST + "/device/updateDeviceMessage";
	// 人员
	public static String auditingPeople = URL_HOST + "/person/auditingPeople";
	public static String addPerson = URL_HOST + "/person/addPerson";
	// 考试
	public static String examinationInsert = URL_HOST + "/exam/examinationInsert";
	public static String showCopeMessage = URL_HOST + "/showCopeMessage";
	public static String showMessageApplyPeople = URL_HOST + "/showMessageApplyPeople";

	public static String updatePwd = URL_HOST + "/updatePwd";

	public static String appMessage = URL_HOST + "/init/appMessage";

	public static String showAllDeviceRecord = URL_HOST + "/showAllDeviceRecord";

	public static String person=URL_HOST+"/record/person";

	/**
	 * Its path matches the key bluetoothseal/getStatus in the urls JSON, which getMethod resolves
	 * to useSeal.
	 */
	public static String getStatus = URL_HOST + "/bluetoothseal/getStatus";
	public static String getTimeStamp = URL_HOST + "/getTimeStamp";

	/**
	 * Same path name as the excel/exportUseRecord key in urls, but served from DATA_URL and with
	 * no .data suffix.
	 */
	public static String exportUseRecord = DATA_URL + "/exportUseRecord";
	public static String getDeviceByType = URL_HOST + "/device/getDeviceByType";

	public static String insertHistory = URL_HOST + "/record/insertHistory";

	public static String noWifiAddDevice = URL_HOST + "/noWifiAddDevice";
	public static String useDeviceAdress = URL_HOST + "/seal/useDeviceAdress";

	/**
	 * From here on, most endpoints are DATA_URL paths ending in .data.
	 */
	public static String getDeviceOutList = DATA_URL + "/getDeviceOutList.data";
	public static String getDeviceOutListByManager = DATA_URL + "/getDeviceOutListByManager.data";
	public static String returnDeviceById = DATA_URL + "/returnDeviceById.data";
	public static String getMessageByApplyId = DATA_URL + "/getMessageByApplyId.data";
	public static String insertUseSeal=DATA_URL+"/insertUseSeal.data";
	public static String getDeviceOutMessageById=DATA_URL+"/getDeviceOutMessageById.data";
	public static String deviceOut=DATA_URL+"/deviceOut.data";
	public static String auditingApplyThing=DATA_URL+"/auditingApplyThing.data";
	public static String copyThingsMessage=DATA_URL+"/copyThingsMessage.data";
	public static String applythingsMessage=DATA_URL+"/applythingsMessage.data";
	public static String examinationInsertData=DATA_URL+"/examinationInsert.data";
	public static String getSmsPush=DATA_URL+"/getSmsPush.data";
	public static String updateSmsPush=DATA_URL+"/updateSmsPush.data";
	public static String selectListNoApplyTimeByManagerPhone=DATA_URL+"/selectListNoApplyTimeByManagerPhone.data";
	public static String selectListAlreadyApplyThings=DATA_URL+"/selectListAlreadyApplyThings.data";
	public static String blueDelDevice=DATA_URL+"/blueDelDevice.data";
	public static String getByDurId=DATA_URL+"/getByDurId.data";
	public static String WXShowHistory=DATA_URL+"/WXShowHistory.data";
	public static String authorizeUseThings=DATA_URL+"/authorizeUseThings.data";
	public static String getThingsByPhoneAndMessage=DATA_URL+"/getThingsByPhoneAndMessage.data";
	public static String getManagerDeviceNoFinished=DATA_URL+"/getManagerDeviceNoFinished.data";
	/**
	 * The fourg segment puts this field and the next five device endpoints under an extra path
	 * level beneath DATA_URL.
	 */
	public static String getResultKey=DATA_URL+"/fourg/getResultKey.data";
	public static String addDeviceData = DATA_URL + "/fourg/addDevice.data";
	public static String delDeviceData = DATA_URL + "/fourg/delDevice.data";
	public static String repairDeviceOutInData = DATA_URL + "/fourg/repairDeviceOutIn.data";
	public static String getRepairFlag = DATA_URL + "/fourg/getRepairFlag.data";
	public static String repairDeviceData = DATA_URL + "/fourg/repairDevice.data";
	public static String updateJob = DATA_URL + "/updateJob.data";
	public static String updateGerder = DATA_URL + "/updateGender.data";
	public static String updataPersonMessage = DATA_URL + "/updataPersonMessage.data";
	public static String deviceChange = DATA_URL + "/deviceChange.data";
	public static String loginOut = DATA_URL + "/loginOut.data";

	public static String ManagerConfirm = DATA_URL + "/ManagerConfirm.data";
	public static String getPersonMessage = DATA_URL+"/getPersonMessage.data";


	public static String getRemindNumber=DATA_URL+"/getRemindNumber.data";


	public static String getPlaceOnFile=DATA_URL+"/getPlaceOnFile.data";
	public static String getPlaceOnFileDetails=DATA_URL+"/getPlaceOnFileDetails.data";

	public static String setApplyFlow=DATA_URL+"/setApplyFlow.data";
	public static String getApplyFlow=DATA_URL+"/getApplyFlow.data";

	public static String updateApplyFlow=DATA_URL+"/updateApplyFlow.data";
	public static String getApplyFlowList=DATA_URL+"/getApplyFlowList.data";
	public static String getAllApplyFlowList=DATA_URL+"/getAllApplyFlowList.data";

	public static String delApplyFlow=DATA_URL+"/delApplyFlow.data";
	/**
	 * The _Data suffix separates it from updateDeviceMessage above, which hits the same path name
	 * under URL_HOST without .data.
	 */
	public static String updateDeviceMessage_Data=DATA_URL+"/updateDeviceMessage.data";
	public static String sealedBid=DATA_URL+"/sealedBid.data";
	/**
	 * Uses its own base, with no port, and a path outside /sealdata that points at an .html page.
	 * When seal.server is set, this page is also requested from the override host.
	 */
	public static String instructions = server("http://www.sealmaker.example") + "/website/page/instructions.html";

	public static String showDeviceUseMessage = DATA_URL + "/showDeviceUseMessage.data";

	public static String WXUseDeviceMessageList = DATA_URL + "/WXUseDeviceMessageList.data";

	public static String WXGetVideoList = DATA_URL + "/WXGetVideoList.data";
	public static String WXInsertVideoList = DATA_URL + "/WXInsertVideoList.data";
	public static String delVideoMessage = DATA_URL + "/delVideoMessage.data";
	public static String WXChangeVideoStatus= DATA_URL + "/WXChangeVideoStatus.data";
	public static String WXGetVideoStatus= DATA_URL + "/WXGetVideoStatus.data";
	public static String hahaGetToken= DATA_URL + "/hahaGetToken";
	public static String versionShow= DATA_URL + "/versionShow.data";
	public static String WXDelVideoListByStaffExit=DATA_URL+"/WXDelVideoListByStaffExit.data";

	public static String createNewCompany=DATA_URL+"/createNewCompany.data";
	public static String changeCompany=DATA_URL+"/changeCompany.data";
	public static String getCompanys=DATA_URL+"/getCompanys.data";
	public static String disMissCompany=DATA_URL+"/disMissCompany.data";
	public static String addPeople=DATA_URL+"/addPeople.data";
	public static String WXPeopleAddCompany=DATA_URL+"/WXPeopleAddCompany.data";
	public static String WXAgreeAddCompany=DATA_URL+"/WXAgreeAddCompany.data";
	public static String exitCompanyData=DATA_URL+"/exitCompany.data";
	public static String WXGetDeviceList=DATA_URL+"/WXGetDeviceList.data";
	public static String renameAppData=DATA_URL+"/renameApp.data";
	public static String changeEmail=DATA_URL+"/changeEmail.data";
	public static String changeCompanyName=DATA_URL+"/changeCompanyName.data";
	public static String WXShowDepartment=DATA_URL+"/WXShowDepartment.data";
	public static String addDepart=DATA_URL+"/addDepart.data";
	public static String delDepart=DATA_URL+"/delDepart.data";
	public static String changeDepartName=DATA_URL+"/changeDepartName.data";
	public static String WXGetPersonBydepart=DATA_URL+"/WXGetPersonBydepart.data";
	public static String WXGetDeviceByDepart=DATA_URL+"/WXGetDeviceByDepart.data";
	public static String WXGetPersonByNoDepart=DATA_URL+"/WXGetPersonByNoDepart.data";
	public static String WXGetDeviceByNoDepart=DATA_URL+"/WXGetDeviceByNoDepart.data";
	public static String WXAddPeopleToDepart=DATA_URL+"/WXAddPeopleToDepart.data";
	public static String WXExitDepart=DATA_URL+"/WXExitDepart.data";
	public static String WXAddDeviceToDepart=DATA_URL+"/WXAddDeviceToDepart.data";
	public static String WXDelDeviceToDepart=DATA_URL+"/WXDelDeviceToDepart.data";
	public static String WXGetDeviceListByPhone=DATA_URL+"/WXGetDeviceListByPhone.data";

	public static String reduceExamNo=DATA_URL+"/reduceExamNo.data";

	public static String WXShowOtherPersonMessage=DATA_URL+"/WXShowOtherPersonMessage.data";
	public static String changeBoss=DATA_URL+"/changeBoss.data";
	public static String setWarningHistory=DATA_URL+"/setWarningHistory.data";
	public static String WXGetNoUploadPhotoThings =DATA_URL+"/WXGetNoUploadPhotoThings.data";
	public static String WXGetManagerNoUploadPhotoThings =DATA_URL+"/WXGetManagerNoUploadPhotoThings.data";
	public static String updatePhotoUrl =DATA_URL+"/updatePhotoUrl.data";

	public static String appCodeLogin=DATA_URL+"/appCodeLogin.data";

	public static String WXCheckPwd=DATA_URL+"/WXCheckPwd.data";


	public static String FaceMessageIn=DATA_URL+"/FaceMessageIn.data";
	/**
	 * FaceGetList and FaceLogin omit the .data suffix that FaceMessageIn carries, so copying a
	 * neighbouring line as a template needs care.
	 */
	public static String FaceGetList=DATA_URL+"/FaceGetList";
	public static String FaceLogin=DATA_URL+"/FaceLogin";
	public static String setUseLock=DATA_URL+"/setUseLock.data";
	public static String getLockThingsList=DATA_URL+"/getLockThingsList.data";
	public static String upLockThingByApplyId=DATA_URL+"/upLockThingByApplyId.data";
	public static String updateWarnType=DATA_URL+"/updateWarnType.data";
	public static String setFaceType=DATA_URL+"/setFaceType.data";
	public static String checkFace=DATA_URL+"/checkFace.data";
	public static String updateCompanyRefuseDevice=DATA_URL+"/updateCompanyRefuseDevice.data";
	public static String getUseRight=DATA_URL+"/getUseRight.data";
	public static String getRefuseUseDevice=DATA_URL+"/getRefuseUseDevice.data";
	public static String getCompanyRight=DATA_URL+"/getCompanyRight.data";
	public static String getPersonMessageByCompanyId=DATA_URL+"/getPersonMessageByCompanyId.data";
	public static String getAllPersonListByMac=DATA_URL+"/getAllPersonListByMac.data";
	public static String getIpList=DATA_URL+"/getIpList.data";
	public static String getPhotoType=DATA_URL+"/getPhotoType.data";
	public static String updatePhotoType=DATA_URL+"/updatePhotoType.data";
	public static String getMonitorDeviceList=DATA_URL+"/getMonitorDeviceList.data";
	public static String getMonitor=DATA_URL+"/getMonitor.data";
	public static String updateMonitorFlag=DATA_URL+"/updateMonitorFlag.data";
	public static String getDeviceVideoList=DATA_URL+"/getDeviceVideoList.data";
	public static String authorizeNoWifiMessage=DATA_URL+"/authorizeNoWifiMessage.data";
	public static String getNoWifiListMessageByUseDeviceId=DATA_URL+"/getNoWifiListMessageByUseDeviceId.data";
	public static String getNoWifiPwd=DATA_URL+"/getNoWifiPwd.data";
	public static String getNoWifiListMessage=DATA_URL+"/getNoWifiListMessage.data";
	public static String getNoWifiHistoryMessage=DATA_URL+"/getNoWifiHistoryMessage.data";
	public static String insertNoWifiHistory=DATA_URL+"/insertNoWifiHistory.data";
	/**
	 * This upload endpoint sits on URL_HOST, not DATA_URL like the fields around it.
	 */
	public static String photoUpload = URL_HOST+"/photo_upload";

	/**
	 * From here, field names differ from their paths. For example, getRegulatorList requests
	 * getPersonListByUserCompany.data and addFictitiousSeal requests insertFalseDevice.data, so
	 * trace a request by the path literal, not the field name.
	 */
	public static String getRegulatorList=DATA_URL+"/getPersonListByUserCompany.data";
	public static String setRegulatorList=DATA_URL+"/updateRegulator.data";
	public static String setRegulatorHistoryList=DATA_URL+"/getAllHistoryByCompanyAndManager.data";
	public static String getDeptmentList=DATA_URL+"/getAllDepart.data";
	public static String addFictitiousSeal=DATA_URL+"/insertFalseDevice.data";
	public static String changeFictitiousName=DATA_URL+"/renameDevice.data";

	/**
	 * Resolves a request path such as login/user to a name by parsing the JSON held in urls. The
	 * contains test is a plain substring check on the whole JSON text, so it also passes for
	 * values and fragments. For example, getMethod("addPerson32") passes the test, then getString
	 * finds no such key and throws JSONException, which is printed, and null is returned. A name
	 * absent from the text skips parsing and returns null, and a null name throws
	 * NullPointerException from contains.
	 */
	public static String getMethod(String  name) {
		String s = urls;
		if (urls.contains(name)) {
			try {
				// The JSON is parsed again on every call; nothing is cached.
				JSONObject jsonObject = new JSONObject(s);
				// Needs an exact key match: getMethod("login/user") returns login126.
				// person/delPerson and person/exitCompany both yield delPerson121, so the mapping
				// cannot be reversed.
				return jsonObject.getString(name);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Reached both when the substring test fails and after a caught JSONException, so callers
		// cannot tell the two cases apart.
		return null;
	}

	/**
	 * Path-to-name table kept as JSON text. It must stay valid JSON, since getMethod parses the
	 * whole string and a syntax error makes every lookup return null. Because this is a non-final
	 * public field, reassigning it changes getMethod results at once.
	 */
	public static String urls="{\"user/getManagerList\":\"addPerson32\",\"exam/examinationInsert\":\"examinationInsert\",\"device/addManager\":\"addManager43\",\"devicetransfer/renameApp\":\"renameDevice53\",\"login/user\":\"login126\",\"person/delPerson\":\"delPerson121\",\"person/exitCompany\":\"delPerson121\",\"device/updateDeviceMessage\":\"updateDeviceMessage100\",\"device/showList\":\"showDeviceList46\",\"person/applyPeople\":\"applyPeople49\",\"person/showApplyPeoples\":\"showApplyPeoples46\",\"register/user\":\"register57\",\"getAllMessage\":\"getAllPersonMessage17\",\"person/addPerson\":\"addPerson32\",\"person/selectPersonMessage\":\"getAllPersonMessage17\",\"register/check\":\"registerCheck45\",\"person/auditingPeople\":\"auditingPeople143\",\"updataPersonMessage\":\"updataPersionMessage134\",\"agreeExam/apply\":\"agreeExam\",\"showMessage\":\"showMessage\",\"showDetailMessage\":\"showDetailMessage\",\"showCopeMessage\":\"showCopeMessage\",\"showMessageApplyPeople\":\"ShowApplyMessage\",\"updatePwd\":\"updatePwd213\",\"insertRecord\":\"insertRecord\",\"init/appMessage\":\"appMessage\",\"showAllDeviceRecord\":\"showAllDeviceRecordByPhone\",\"getThings\":\"getThings\",\"history/showHistory\":\"showHistory\",\"getPersonMessage\":\"getPersonMessage\",\"user/getManagerDevice\":\"getManagerDevice\",\"video/selectAll\":\"selectAllVideo28\",\"record/person\":\"selectAllUseRecordByPhone\",\"agreeExam/insertApplyPeople\":\"agreeExam\",\"person/email\":\"email\",\"bluetoothseal/getStatus\":\"useSeal\",\"getTimeStamp\":\"getTimeStamp\",\"bluetoothseal/stop\":\"stopUseDevice\",\"bluetoothseal/appGetMessage\":\"appGetDeviceUseMessage\",\"record/NewRecord\":\"insertRecord\",\"bluetoothseal/getUseNo\":\"getUseNo\",\"excel/exportUseRecord\":\"ExcelData\",\"getThingsByMac\":\"getThingsByMac\",\"getThingsDevice\":\"getThingsDevice\",\"exam/reduceExamNo\":\"reduceExamNo\",\"device/checkPhonesByMac\":\"checkPhonesByMac\"}";
	/**
	 * A second path-to-name table, independent of urls. A key found here, such as
	 * device/getDeviceByType, returns null from getMethod, and a key found only in urls returns
	 * null here. Unknown keys return null, and so does a null key, since HashMap.get accepts null.
	 */
	public static String getMethodMap(String key) {
		// The map is rebuilt with 25 puts on each call and then discarded, so no state survives
		// between calls.
		Map<String, String> map = new HashMap<>();
		map.put("device/getDeviceByType", "getDeviceByType");
		map.put("depart/getDepartmentByPhone", "getDepartmentByPhone");
		map.put("depart/insert", "insertDepartment");
		map.put("depart/delDepartment", "updateThingDepartment");
		map.put("depart/getPersonByDepartment", "getPersonByDepartment");
		map.put("depart/getDeviceByDepartment", "getDeviceByDepartment");
		// Several keys share one value. depart/insert, insertPersonToDepartment and
		// insertDeviceToDepartment all yield insertDepartment, and three other keys yield
		// updateThingDepartment.
		map.put("depart/insertPersonToDepartment", "insertDepartment");
		map.put("depart/insertDeviceToDepartment", "insertDepartment");
		map.put("depart/updatePersonDepartment", "updateThingDepartment");
		map.put("depart/updateDeviceDepartment", "updateThingDepartment");
		map.put("depart/replaceDepartmentName", "changeDepartName");
		map.put("transfer/checkPeopleIsManager", "checkPeopleIsManager");
		map.put("record/getByDurId", "getByDurId");
		map.put("history/newShowHistory", "newShowHistory");
		map.put("device/getNoPhotoManager", "getNoPhotoManager");
		map.put("getThingsByPhoneAndMessage", "getThingsByPhoneAndMessage");
		map.put("exam/getMessageByApplyId", "getMessageByApplyId");
		map.put("getManagerDeviceNoFinished", "getManagerDeviceNoFinished428");
		map.put("dpj/confirmName", "confirmName");
		map.put("noWifiAddDevice", "noWifiAddDevice");
		map.put("noWifiDelDevice", "noWifiDelDevice");
		map.put("seal/useDeviceAdress", "useDeviceAdress");
		map.put("seal/insertUseSeal", "insertUseSeal");
		map.put("record/insertHistory", "insertHistory");
		map.put("record/ManagerConfirm", "ManagerConfirm");
		return map.get(key);
	}

	/**
	 * Fourth base, declared after the lookups but still above the three fields that use it, as
	 * static initialization order requires. It also follows seal.server when that property is set.
	 */
	private static String DATA_URL_CODE = server("http://203.0.113.10:9020") + "/pidCode";
	/**
	 * The .pad endpoints share DATA_URL_CODE and differ only in their final path segment.
	 */
	public static String codeSign=DATA_URL_CODE+"/getUseDeviceByPadCode.pad";
	public static String codeDataUpload=DATA_URL_CODE+"/updateUseMessage.pad";
	public static String codeDataUploadOther=DATA_URL_CODE+"/callBackUrl.pad";

}
