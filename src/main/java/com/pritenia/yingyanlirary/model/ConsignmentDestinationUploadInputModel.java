/*
 * Holds one consignment id with its reported destination coordinates.
 */
package com.pritenia.yingyanlirary.model;

/**
 * 类描述:委托单目的地上报
 */
public class ConsignmentDestinationUploadInputModel {

    public String consignmentId;
    public double latitude;
    public double longitude;
}
