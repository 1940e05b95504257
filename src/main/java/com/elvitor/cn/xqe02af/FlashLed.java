/*
 * Drives the camera flash as a torch: the constructor opens the camera into a static field shared
 * with every instance and with the activity, turnOn and turnOff switch the flash mode guarded by
 * m_isOn, and Destroy releases the camera.
 */
package com.elvitor.cn.xqe02af;

import android.hardware.Camera;
import android.hardware.Camera.Parameters;

public class FlashLed {
    /**
     * Static, so any new FlashLed or a reopen in FlashHomeActivity changes the camera every
     * instance uses.
     */
    static Camera m_Camera;
    boolean m_isOn;

    public boolean getIsOn() {
        return m_isOn;
    }

    public FlashLed() {// 初始化 android.hardware.Camera对象
        try {
            m_isOn = false;
            m_Camera = Camera.open();
        } catch (Exception e) {
        }
    }

    public void turnOn() {// 开启
        // Calls while already on do nothing; turnOff later leaves the preview running.
        if (m_isOn == false) {
            m_isOn = true;
            try {
                Parameters params = m_Camera.getParameters();// 取出Camera参数
                params.setFlashMode(Parameters.FLASH_MODE_TORCH);// 设置Camera的工作模式（打开flash）
                m_Camera.setParameters(params);// 将参数传递给Camera
                m_Camera.startPreview();// 启动相机浏览
            } catch (Exception e) {
            }
        }
    }

    public void turnOff() {// 关闭
        if (m_isOn) {
            m_isOn = false;
            try {
                Parameters params = m_Camera.getParameters();// 取出Camera参数
                params.setFlashMode(Parameters.FLASH_MODE_OFF);// flash关闭操作
                m_Camera.setParameters(params);// 将参数传递给Camera
            } catch (Exception e) {
            }
        }
    }

    public void Destroy() {// 释放Camera对象
        if (null != m_Camera) {
            m_Camera.release();
        }
    }
}
