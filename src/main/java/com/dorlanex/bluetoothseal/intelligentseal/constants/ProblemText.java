/*
 * Holds the help screen's FAQ content as an in-memory list of titled groups, each holding question
 * and answer pairs. One shared object comes from getInstance, and setData must be called to fill
 * it, because the list starts empty and getEntities just returns whatever list is current.
 */
package com.dorlanex.bluetoothseal.intelligentseal.constants;

import com.dorlanex.bluetoothseal.intelligentseal.entity.newentity.ProblemEntity;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.ProblemModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProblemText implements Serializable {

    /**
     * setData replaces this list rather than clearing it, so a list obtained earlier from
     * getEntities keeps its old contents after a reload.
     */
    private List<ProblemEntity> entities = new ArrayList<>();

    private static ProblemText instance;



    public List<ProblemEntity> getEntities() {
        return entities;
    }



    /**
     * Creates the object on the first call and returns that same object on later calls; its data
     * lasts only as long as the process.
     */
    public static ProblemText getInstance() {
        if (instance == null) {
            instance = new ProblemText();
        }
        return instance;
    }

    /**
     * Builds five groups in display order: Bluetooth, approval flow, seal use, automatic photos
     * and 4G Bluetooth setup. Calling it again gives the same content without duplicates, because
     * a fresh list is assigned first.
     */
    public void setData(){

        //蓝牙相关
        entities=new ArrayList<>();

            // Each group is a ProblemEntity whose title heads the group and whose data list holds
            // one ProblemModel per entry, built from a question and then its answer.
            ProblemEntity entity = new ProblemEntity();
            entity.setTitle("蓝牙相关");
            List<ProblemModel> datas1 = new ArrayList<>();
            datas1.add(new ProblemModel("不能多个设备同时连接一个印章",
                    "如果当前章有被一部手机蓝牙连接的话,是无法再用第二部手机蓝牙连接章的,需将上一部手机与章断开蓝牙连接才可"));
            datas1.add(new ProblemModel("蓝牙连接不上",
                    "请确保当前章是已开启状态并且没有被其他手机连接上"));
            entity.setData(datas1);

                entities.add(entity);

        //审批流相关
        ProblemEntity entity1 = new ProblemEntity();
        entity1.setTitle("审批流相关");
        List<ProblemModel> datas2 = new ArrayList<>();
        datas2.add(new ProblemModel("修改审批流失败",
                "进入审批流修改页面,修改信息完毕后要点击右上角保存按钮即可修改审批流"));
        entity1.setData(datas2);
        entities.add(entity1);

        ProblemEntity entity2 = new ProblemEntity();
        entity2.setTitle("用章相关");
        List<ProblemModel> datas3 = new ArrayList<>();
        datas3.add(new ProblemModel("有审核失败的记录",
                "因为章管理员在权限设置里打开了盖章权限,所以当用章事件有审核失败的记录后不能用章,需要再去补传文件照片给章管理员审核,审核通过后才能在继续用章"));
        datas3.add(new ProblemModel("印章列表里找不到章",
                "因为章是被添加到公司下的,如果找不到章请确保当前的公司是否是当时添加印章的公司,如果不是请切换到当时添加印章的公司"));
        datas3.add(new ProblemModel("位置权限没打开导致用不了章",
                "如果手机的位置权限没打开会导致用不了章,请去手机的设置->安全和隐私中把定位服务打开再开始用章"));
        datas3.add(new ProblemModel("用章原因和用章次数为空导致用不了章",
                "用章原因和用章次数都不能为空"));
        datas3.add(new ProblemModel("用章原因填写格式要求",
                "用章原因填写的内容只能包含中文,数字,英文,逗号,句号,问号,感叹号,括号,{}等字符"));
        datas3.add(new ProblemModel("点击选择盖章时盖不了章",
                "如果用户在我的页面里的权限设置打开了此权限,如果用户的使用记录被审核失败后会导致用不了章,需要用户重新补传图片后经管理员审核成功后才能继续用章"));
        entity2.setData(datas3);

        entities.add(entity2);



        ProblemEntity entity3 = new ProblemEntity();
        entity3.setTitle("自动拍照");
        List<ProblemModel> datas4 = new ArrayList<>();
        datas4.add(new ProblemModel("自动拍照拍两张图片",
                "自动拍照要求拍2张照片,扫码盖章后如果提示请移开印章进行第二次拍照,请将手机聚焦到盖章文件,对文件进行拍照,拍完第二张照片后才可以继续下次盖章"));
        datas4.add(new ProblemModel("自动拍照图片问题",
                "自动拍照第二张图片含二维码是因为在拍第二张照片的时候手机没有离开章的上方,并且手机距离章太近,或手机摇晃导致二维码识别失败,拍下了第二张照片包含二维码"));
        datas4.add(new ProblemModel("校验用章人身份",
                "校验用章人身份是自动拍照时如果管理员打开此权限,则在自动拍照时校验盖章人人脸,校验身份"));
        datas4.add(new ProblemModel("预警锁定",
                "如果管理员打开了预警锁定权限,在自动拍照时如果章报警了,就会上传报警记录,并将该盖章事件锁定,要等到管理员解锁后才能继续用章"));
        entity3.setData(datas4);
        entities.add(entity3);



        // This is the last group added, so any group appended after it will appear at the end of
        // the list.
        ProblemEntity entity4 = new ProblemEntity();
        entity4.setTitle("4G蓝牙初始化");
        List<ProblemModel> datas5 = new ArrayList<>();
        datas5.add(new ProblemModel("4G蓝牙初始化失败",
                "如果初始化选择了4G初始化,如果提示初始化失败,请回到首页确保章是开启状态,点击顶部的扫描图标,选择唤醒4G选项并点击,收到唤醒成功的提示后,再去选择4G初始化"));
        entity4.setData(datas5);
        entities.add(entity4);

    }
}
