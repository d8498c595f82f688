/*
 * Serializable tree for a history record. The outer bean holds the record's strings, an int status
 * and a list of orders; each OrderListBean holds one order and a list of BizOrderAddrsBean address
 * entries. All data moves through getters and setters that touch the field directly, so lists are
 * shared by reference rather than copied, and fields read null, or 0 for ints, until set. The only
 * logic is the outer toString, which prints every top-level field and the order list. Both nested
 * classes are static, so they can be built on their own and attached with setOrderList and
 * setBizOrderAddrs.
 */
package com.calsabex.client.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Carries the same fifteen field names as OrderHistoryBean, but keeps status as an int and adds
 * the nested order list; unlike that class, it implements Serializable.
 */
public class OrderHistoryDetailBean implements Serializable {

    private String id;
    private String userId;
    private String totalAmount;
    private String reimburseVoucherNo;
    private String sendMailbox;
    private String receiveMailbox;
    private String companyName;
    private String department;
    private String taxpayerIdentifier;
    private String reimburseVoucher;
    private String createTime;
    private String updateTime;
    private String vehicleUser;
    private String itineraryType;
    /**
     * Reads 0 when never set; a String status must be converted first, e.g. Integer.parseInt("2")
     * gives 2, while non-numeric text throws NumberFormatException.
     */
    private int status;
    /**
     * Null until setOrderList runs; serialising this bean also serialises the list, which succeeds
     * only if the list implementation and every element are serializable.
     */
    private List<OrderListBean> orderList;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getReimburseVoucherNo() {
        return reimburseVoucherNo;
    }

    public String getSendMailbox() {
        return sendMailbox;
    }

    public String getReceiveMailbox() {
        return receiveMailbox;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getDepartment() {
        return department;
    }

    public String getTaxpayerIdentifier() {
        return taxpayerIdentifier;
    }

    public String getReimburseVoucher() {
        return reimburseVoucher;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getVehicleUser() {
        return vehicleUser;
    }

    public String getItineraryType() {
        return itineraryType;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returns the stored reference itself, so adding to or removing from the returned list changes
     * this bean's contents.
     */
    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setReimburseVoucherNo(String reimburseVoucherNo) {
        this.reimburseVoucherNo = reimburseVoucherNo;
    }

    public void setSendMailbox(String sendMailbox) {
        this.sendMailbox = sendMailbox;
    }

    public void setReceiveMailbox(String receiveMailbox) {
        this.receiveMailbox = receiveMailbox;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setTaxpayerIdentifier(String taxpayerIdentifier) {
        this.taxpayerIdentifier = taxpayerIdentifier;
    }

    public void setReimburseVoucher(String reimburseVoucher) {
        this.reimburseVoucher = reimburseVoucher;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setVehicleUser(String vehicleUser) {
        this.vehicleUser = vehicleUser;
    }

    public void setItineraryType(String itineraryType) {
        this.itineraryType = itineraryType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Stores the caller's list without copying, so later changes the caller makes to that list
     * show up here; null is accepted.
     */
    public void setOrderList(List<OrderListBean> orderList) {
        this.orderList = orderList;
    }

    @Override
    public String toString() {
        // Builds the text by plain concatenation: string fields are wrapped in single quotes and
        // null ones print as 'null', while status and orderList are unquoted. For id "7", status 2
        // and no list set, the text starts OrderHistoryDetailBean{id='7' and ends with , status=2,
        // orderList=null}. The list prints through its own toString; OrderListBean does not
        // override toString, so each order shows as a class name and hash code rather than its
        // fields.
        return "OrderHistoryDetailBean{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", totalAmount='" + totalAmount + '\'' +
                ", reimburseVoucherNo='" + reimburseVoucherNo + '\'' +
                ", sendMailbox='" + sendMailbox + '\'' +
                ", receiveMailbox='" + receiveMailbox + '\'' +
                ", companyName='" + companyName + '\'' +
                ", department='" + department + '\'' +
                ", taxpayerIdentifier='" + taxpayerIdentifier + '\'' +
                ", reimburseVoucher='" + reimburseVoucher + '\'' +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", vehicleUser='" + vehicleUser + '\'' +
                ", itineraryType='" + itineraryType + '\'' +
                ", status=" + status +
                ", orderList=" + orderList +
                '}';
    }

    /**
     * A static nested class, so it is created without an outer instance, as new
     * OrderHistoryDetailBean.OrderListBean(); one instance describes one order in the record's
     * list.
     */
    public static class OrderListBean implements Serializable {
        private String belongEnterprise;
        /**
         * The int codes in this class (module id, status, order type, pay type) read 0 when unset,
         * so 0 cannot be told apart from a missing value.
         */
        private int bizModuleId;
        private String createTime;
        private String driverPicUrl;
        /**
         * An int that reads 0 when unset, while statusName beside it is an untyped Object.
         */
        private int status;
        private String driverRemark;
        /**
         * The start address carries its own lat/lng text fields, while bizOrderAddrs holds a
         * separate list of address entries.
         */
        private String fromAddr;
        private String fromAddrLat;
        private String fromAddrLng;
        private String fromeContacts;
        private String id;
        private String orderFinishTime;
        private String orderNo;
        private int orderType;
        private int payType;
        /**
         * Amounts such as prePay and totalAmount are text, so any sum needs parsing first.
         */
        private String prePay;
        /**
         * Typed as Object, like recivedEnterpriseId and statusName, so any stored value is
         * returned as is. Serialising the bean throws NotSerializableException if such a value is
         * not serializable.
         */
        private Object processRefundStr;
        private Object recivedEnterpriseId;
        private String remark;
        private String scheduleTime;
        private Object statusName;
        private String totalAmount;
        private String updateTime;
        private String userRemark;
        /**
         * Null until setBizOrderAddrs runs; like orderList, it is stored and returned by
         * reference.
         */
        private List<BizOrderAddrsBean> bizOrderAddrs;

        public String getBelongEnterprise() {
            return belongEnterprise;
        }

        public int getBizModuleId() {
            return bizModuleId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDriverPicUrl() {
            return driverPicUrl;
        }

        public int getStatus() {
            return status;
        }

        public String getDriverRemark() {
            return driverRemark;
        }

        public String getFromAddr() {
            return fromAddr;
        }

        public String getFromAddrLat() {
            return fromAddrLat;
        }

        public String getFromAddrLng() {
            return fromAddrLng;
        }

        public String getFromeContacts() {
            return fromeContacts;
        }

        public String getId() {
            return id;
        }

        public String getOrderFinishTime() {
            return orderFinishTime;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public int getOrderType() {
            return orderType;
        }

        public int getPayType() {
            return payType;
        }

        public String getPrePay() {
            return prePay;
        }

        /**
         * Returns the raw Object; casting it to an expected type throws ClassCastException if the
         * stored value is of another type.
         */
        public Object getProcessRefundStr() {
            return processRefundStr;
        }

        public Object getRecivedEnterpriseId() {
            return recivedEnterpriseId;
        }

        public String getRemark() {
            return remark;
        }

        public String getScheduleTime() {
            return scheduleTime;
        }

        public Object getStatusName() {
            return statusName;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getUserRemark() {
            return userRemark;
        }

        /**
         * Returns the stored list itself, or null if it was never set, so callers iterating over
         * it should check for null.
         */
        public List<BizOrderAddrsBean> getBizOrderAddrs() {
            return bizOrderAddrs;
        }

        public void setBelongEnterprise(String belongEnterprise) {
            this.belongEnterprise = belongEnterprise;
        }

        public void setBizModuleId(int bizModuleId) {
            this.bizModuleId = bizModuleId;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDriverPicUrl(String driverPicUrl) {
            this.driverPicUrl = driverPicUrl;
        }

        public void setStatus(int status) {
            this.status = status;
        }


        public void setDriverRemark(String driverRemark) {
            this.driverRemark = driverRemark;
        }

        public void setFromAddr(String fromAddr) {
            this.fromAddr = fromAddr;
        }

        public void setFromAddrLat(String fromAddrLat) {
            this.fromAddrLat = fromAddrLat;
        }

        public void setFromAddrLng(String fromAddrLng) {
            this.fromAddrLng = fromAddrLng;
        }

        public void setFromeContacts(String fromeContacts) {
            this.fromeContacts = fromeContacts;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setOrderFinishTime(String orderFinishTime) {
            this.orderFinishTime = orderFinishTime;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public void setPrePay(String prePay) {
            this.prePay = prePay;
        }

        public void setProcessRefundStr(Object processRefundStr) {
            this.processRefundStr = processRefundStr;
        }

        public void setRecivedEnterpriseId(Object recivedEnterpriseId) {
            this.recivedEnterpriseId = recivedEnterpriseId;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setScheduleTime(String scheduleTime) {
            this.scheduleTime = scheduleTime;
        }

        public void setStatusName(Object statusName) {
            this.statusName = statusName;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserRemark(String userRemark) {
            this.userRemark = userRemark;
        }

        /**
         * Keeps the caller's list reference, so changing that list afterwards changes this order's
         * address entries.
         */
        public void setBizOrderAddrs(List<BizOrderAddrsBean> bizOrderAddrs) {
            this.bizOrderAddrs = bizOrderAddrs;
        }

        /**
         * A static nested class holding one address entry of an order; it can be built on its own
         * as new OrderHistoryDetailBean.OrderListBean.BizOrderAddrsBean().
         */
        public static class BizOrderAddrsBean implements Serializable {
            /**
             * Every time field in this entry (actual arrival, driver arrived, driver begin,
             * predicted arrivals, create and update) is raw text, with no parsing and no ordering
             * check between them.
             */
            private String actualArriveTime;
            private String addr;
            private String addrDetail;
            private String addrType;
            private String contacts;
            private String contactsNumber;
            private String createTime;
            private String driverArrivedTime;
            private String driverBeginTime;
            private String driverPredictArriveTime;
            private String id;
            /**
             * Coordinates are text, so numeric use needs Double.parseDouble: "31.2" parses to
             * 31.2, while empty or non-numeric input throws NumberFormatException.
             */
            private String lat;
            private String lng;
            /**
             * A String here, whereas OrderAddrVo keeps orderAddrDistance as a double, so moving a
             * value between them needs Double.parseDouble one way and String.valueOf the other;
             * String.valueOf(1.5) gives "1.5".
             */
            private String orderAddrDistance;
            private String orderId;
            /**
             * Object-typed like the Object fields of OrderListBean: it is returned without a cast,
             * and serialising the entry depends on the stored value being serializable.
             */
            private Object remark;
            private String shortAddr;
            /**
             * Kept as text; no set of allowed values is enforced here.
             */
            private String timeStatus;
            private String updateTime;
            private String userPredictArriveTime;

            public String getActualArriveTime() {
                return actualArriveTime;
            }

            public String getAddr() {
                return addr;
            }

            public String getAddrDetail() {
                return addrDetail;
            }

            public String getAddrType() {
                return addrType;
            }

            public String getContacts() {
                return contacts;
            }

            public String getContactsNumber() {
                return contactsNumber;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getDriverArrivedTime() {
                return driverArrivedTime;
            }

            public String getDriverBeginTime() {
                return driverBeginTime;
            }

            public String getDriverPredictArriveTime() {
                return driverPredictArriveTime;
            }

            public String getId() {
                return id;
            }

            public String getLat() {
                return lat;
            }

            public String getLng() {
                return lng;
            }

            public String getOrderAddrDistance() {
                return orderAddrDistance;
            }

            public String getOrderId() {
                return orderId;
            }

            public Object getRemark() {
                return remark;
            }

            public String getShortAddr() {
                return shortAddr;
            }

            public String getTimeStatus() {
                return timeStatus;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public String getUserPredictArriveTime() {
                return userPredictArriveTime;
            }

            public void setActualArriveTime(String actualArriveTime) {
                this.actualArriveTime = actualArriveTime;
            }

            public void setAddr(String addr) {
                this.addr = addr;
            }

            public void setAddrDetail(String addrDetail) {
                this.addrDetail = addrDetail;
            }

            public void setAddrType(String addrType) {
                this.addrType = addrType;
            }

            public void setContacts(String contacts) {
                this.contacts = contacts;
            }

            public void setContactsNumber(String contactsNumber) {
                this.contactsNumber = contactsNumber;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setDriverArrivedTime(String driverArrivedTime) {
                this.driverArrivedTime = driverArrivedTime;
            }

            public void setDriverBeginTime(String driverBeginTime) {
                this.driverBeginTime = driverBeginTime;
            }

            public void setDriverPredictArriveTime(String driverPredictArriveTime) {
                this.driverPredictArriveTime = driverPredictArriveTime;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public void setLng(String lng) {
                this.lng = lng;
            }

            public void setOrderAddrDistance(String orderAddrDistance) {
                this.orderAddrDistance = orderAddrDistance;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            /**
             * Accepts any object, including null, without checking its type.
             */
            public void setRemark(Object remark) {
                this.remark = remark;
            }

            public void setShortAddr(String shortAddr) {
                this.shortAddr = shortAddr;
            }

            public void setTimeStatus(String timeStatus) {
                this.timeStatus = timeStatus;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            /**
             * Like every setter in this tree, it stores the given value directly, including null,
             * with no validation.
             */
            public void setUserPredictArriveTime(String userPredictArriveTime) {
                this.userPredictArriveTime = userPredictArriveTime;
            }
        }
    }
}
