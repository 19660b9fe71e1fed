package com.garvavan.et.util.mqtt;

import com.garvavan.et.exception.EtRuntimeException;

import org.fusesource.mqtt.client.QoS;

/**
 * Maps the int QoS of the ET API (0, 1, 2) to the MQTT client's QoS.
 */
public final class MqttQosUtil {

	private MqttQosUtil() {
	}

	public static QoS toQos(int qos) {
		switch (qos) {
		case 0:
			return QoS.AT_MOST_ONCE;
		case 1:
			return QoS.AT_LEAST_ONCE;
		case 2:
			return QoS.EXACTLY_ONCE;
		default:
			throw new EtRuntimeException(10103, "qos must be 0, 1 or 2, not " + qos);
		}
	}

}
