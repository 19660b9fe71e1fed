/*
 * Static helpers that shuffle a list or draw a random subset of it with java.util.Random.
 */
package com.galretix.dscp.exam.service;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ListRamdomUtil {
	public static boolean isEmpty(ArrayList list) {
		if (list == null || list.size() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Builds a shuffled list by removing a random element from the input until the input is empty,
	 * so the argument ends up empty. A null or empty list is returned unchanged.
	 */
	public static ArrayList randomList(ArrayList list) {
		if (isEmpty(list)) {
			return list;
		}
		int len = list.size();
		ArrayList newList = new ArrayList(len);
		do {
			int ranInt = new Random().nextInt(list.size());// 产生随机数
			ranInt = Math.abs(ranInt);// 防止产生负数
			newList.add(list.remove(ranInt));// 从原数组中取出随机数插入新数组
		} while (list.size() > 0);
		return newList;
	}
	

	/**
	 * 随机抽取list中的subSize个元素，组成一个新的list 。
	 * 
	 * @param list
	 *            原list
	 * @param subSize
	 *            要随机出的元素个数
	 * @return subSize个随机元素组成的list
	 */
	public static List randomSubset(List list, int subSize) {
		// Throws for a null or empty list, or for one shorter than subSize.
		if (list == null || list.size() == 0 || list.size() < subSize) {
			throw new RuntimeException("获取随机子集的参数不合逻辑！");
		}

		List subList = new ArrayList(subSize);
		for (int i = 0; i < subSize; i++) {
			subList.add(null);
		}
		Random random = new Random();
		int tempCount = list.size() - 1;
		int index = 0;
		for (int i = 0; i < subSize; i++) {
			index = random.nextInt(tempCount + 1);// 每次随机一个元素
			subList.set(i, list.get(index));// 存入最终的集合
			// Partial Fisher-Yates: the picked slot is overwritten with the last element still in
			// range, so no element is drawn twice. The caller's list is left altered; picking
			// index 0 of [a,b,c] leaves [c,b,c].
			list.set(index, list.get(tempCount));// 为了防止随机到相同的，将后边的元素移记录到index位置
			tempCount--;
		}
		return subList;
	}
}
