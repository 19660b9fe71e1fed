package backend;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the backend's red-bag and pay endpoints and for the billing service behind them (WeChat Pay's
 * and Alipay's order servers, which can't be had): the school's red-bag campaigns and the orders to pay, from
 * pay.json (kept in data() as "pay"), and the students' wallet balances, from the booking data. Asking for an
 * order's pay info prepares a payment on it, as the billing service's unified order does; asking it for a
 * student with an amount (the recharge) first makes a new order of that amount for the student. The order
 * stays unpaid, since the WeChat stand-in answers payments unpaid.
 */
final class PayApi implements BackendServer.Api {

	private final BackendServer server;

	private final JSONObject pay;

	private int prepays;

	PayApi(BackendServer server) throws java.io.IOException {
		this.server = server;
		pay = BackendServer.load("pay.json");
		server.data().put("pay", pay);
	}

	@Override
	public JSONObject route(String method, String path, Map<String, String> query, JSONObject body) {
		if ("POST".equals(method) && path.equals("/student/redbag/getShareRedBag/")) {
			return redBag(body.getString("orgCode"));
		}
		if ("GET".equals(method) && path.startsWith("/mobile/student/findAccountRecordResults/")) {
			JSONObject student = server.findUser("id", last(path));
			if (student == null || !"2".equals(student.getString("memberType"))) {
				return BackendServer.fail("学员不存在");
			}
			JSONObject answer = BackendServer.ok(null);
			answer.put("money", BookingApi.balance(server.data().getJSONObject("booking"), last(path)));
			return answer;
		}
		if ("POST".equals(method) && path.startsWith("/dscp-boot/mobile/getAppWeChatPayInfo/")) {
			return prepay(recharge(last(path), body.get("amount")), "wechat");
		}
		if ("POST".equals(method) && path.startsWith("/dscp-boot/mobile/getAppAliPayInfo/")) {
			return prepay(last(path), "alipay");
		}
		return null;
	}

	private static String last(String path) {
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/**
	 * The order a pay info request names: an order number as it is; a student's id with an amount is a recharge,
	 * for which a new unpaid order of that amount is made (numbered by today's date).
	 */
	private String recharge(String id, Object amount) {
		JSONObject orders = pay.getJSONObject("orders");
		JSONObject student = server.findUser("id", id);
		if (orders.containsKey(id) || amount == null || student == null || !"2".equals(student.getString("memberType"))) {
			return id;
		}
		String orderNo = String.format("CZ%tY%<tm%<td%04d", new Date(), orders.size());
		JSONObject order = new JSONObject();
		order.put("studentId", student.getLong("id"));
		order.put("body", "账户充值");
		order.put("amount", amount);
		order.put("state", "NOTPAY");
		orders.put(orderNo, order);
		return orderNo;
	}

	/** The red bags still to be had from the campaigns of a school: their count, and the first such campaign. */
	private JSONObject redBag(String orgCode) {
		if (orgCode == null || orgCode.isEmpty()) {
			return BackendServer.fail("机构编码不能为空");
		}
		JSONArray campaigns = pay.getJSONArray("redBags");
		JSONObject answer = BackendServer.ok(null);
		int left = 0;
		for (int i = 0; i < campaigns.size(); i++) {
			JSONObject campaign = campaigns.getJSONObject(i);
			int campaignLeft = campaign.getIntValue("count") - campaign.getIntValue("claimed");
			if (orgCode.equals(campaign.getString("orgCode")) && campaignLeft > 0) {
				if (left == 0) {
					JSONObject result = new JSONObject();
					for (String field : new String[] { "url", "title", "descriptions", "photo", "amout" }) {
						result.put(field, campaign.get(field));
					}
					answer.put("result", result);
				}
				left += campaignLeft;
			}
		}
		answer.put("totalcount", left);
		return answer;
	}

	/**
	 * Prepares the payment of an unpaid order through a channel (WeChat: the fields PayReq takes, signed with
	 * the merchant key as WeChat Pay signs them); an unknown or paid order answers the channel's error
	 * fields (retcode, retmsg).
	 */
	private JSONObject prepay(String orderNo, String channel) {
		JSONObject order = pay.getJSONObject("orders").getJSONObject(orderNo);
		JSONObject answer = new JSONObject();
		if (order == null || !"NOTPAY".equals(order.getString("state"))) {
			answer.put("retcode", "FAIL");
			answer.put("retmsg", order == null ? "订单不存在" : "订单已支付");
			return answer;
		}
		JSONObject merchant = pay.getJSONObject(channel);
		// The prepay id is made up here from the channel, the time and a counter; WeChat Pay
		// issues a prepay id only from its unified order call, which this stub never makes.
		String prepayId = channel.substring(0, 2) + System.currentTimeMillis() + (++prepays);
		order.put("channel", channel);
		order.put("prepayId", prepayId);
		answer.put("appid", merchant.getString("appid"));
		answer.put("prepayid", prepayId);
		// Only the WeChat answer gets signed fields; an Alipay app payment takes a signed order
		// string, which this stub never builds, so the Alipay answer carries just appid and
		// prepayid.
		if ("wechat".equals(channel)) {
			Map<String, String> fields = new TreeMap<String, String>();
			fields.put("appid", merchant.getString("appid"));
			fields.put("partnerid", merchant.getString("partnerid"));
			fields.put("prepayid", prepayId);
			fields.put("package", "Sign=WXPay");
			fields.put("noncestr", Integer.toHexString(prepayId.hashCode()));
			fields.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
			StringBuilder signed = new StringBuilder();
			for (Map.Entry<String, String> field : fields.entrySet()) {
				signed.append(field.getKey()).append('=').append(field.getValue()).append('&');
			}
			signed.append("key=").append(merchant.getString("key"));
			answer.putAll(fields);
			answer.put("sign", md5(signed.toString()));
		}
		return answer;
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032X", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
