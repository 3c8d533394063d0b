/*
 * Copies an order-partition response into the app's checkout beans. conversion walks the response
 * once, field by field, and builds one result. The parts it fills are activity flags, one
 * partition per shop order with its product models and express companies, freight and tariff
 * totals, receiver details, a pickup address and the coupon list. Optional parts are copied only
 * when present in the response; otherwise the matching setter is not called. Each nested bean is
 * built fresh, and the response is only read.
 */
package com.telsaren.TddPay.presenter.shop.checkout;

import com.telsaren.TddPay.bean.BuyerTakeGoodsAddressModel;
import com.telsaren.TddPay.bean.CouponBean;
import com.telsaren.TddPay.bean.ExpressCompany;
import com.telsaren.TddPay.bean.GoodsOrderActivityInfo;
import com.telsaren.TddPay.bean.OrdersPartitionList;
import com.telsaren.TddPay.bean.OrdersPartitionModel;
import com.telsaren.TddPay.bean.ReceiverInforBean;
import com.telsaren.TddPay.bean.ShopOrdersPartitionList;
import com.telsaren.TddPay.mobile.bean.xml.response.RespOrdersPartitionNew;
import com.telsaren.TddPay.util.string.StringConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * OrdersPartitionNew 业务数据转换类
 *
 */
public class OrdersPartitionNewConverter {
	
	/**
	 * Expects r, r.ActivityFull, r.orderList and each order's orderDetailsList and postalsList to
	 * be non-null, since all are dereferenced without checks. Every other top-level section is
	 * guarded by a null check.
	 */
	public static ShopOrdersPartitionList conversion(RespOrdersPartitionNew r){
		
		  ShopOrdersPartitionList result = new  ShopOrdersPartitionList();
		  
		  result.setFullprivilegeMoneys(r.ActivityFull.fullprivilegeMoneys);
		  
		  if(r.activityInfor != null){
			  GoodsOrderActivityInfo activityInfo = new GoodsOrderActivityInfo();
			  activityInfo.setWheAllActGooEnjActPri(r.activityInfor.wheAllActGooEnjActPri);
			  activityInfo.setWhetherHaveActivityGoods(r.activityInfor.whetherHaveActivityGoods);
			  result.setGoodsOrderActivityInfo(activityInfo);
		  }
		  
		  // One OrdersPartitionList per entry of r.orderList, kept in response order.
		  List<OrdersPartitionList>list = new ArrayList<OrdersPartitionList>();
		   // i and j are declared once and reused: j by both inner loops of each order, i again
		   // later for the coupon loop.
		   int i,j;
		  for ( i = 0; i < r.orderList.size(); i++) {
			  
			  OrdersPartitionList partitionList = new  OrdersPartitionList();
			
			  List<OrdersPartitionModel> listModel = new ArrayList<OrdersPartitionModel>();
			  // Each order detail becomes one OrdersPartitionModel by a straight copy of its
			  // fields. Nothing is computed or validated here.
			  for ( j= 0; j < r.orderList.get(i).orderDetailsList.size(); j++) {
				  OrdersPartitionModel m = new OrdersPartitionModel();
				  m.setGoodsId(r.orderList.get(i).orderDetailsList.get(j).goodsId);
				  m.setByCount(r.orderList.get(i).orderDetailsList.get(j).bycount);
				  m.setFirValld(r.orderList.get(i).orderDetailsList.get(j).firValId);
				  m.setSecValId(r.orderList.get(i).orderDetailsList.get(j).secValId);
				  m.setMemberPrice(r.orderList.get(i).orderDetailsList.get(j).memberPrice);
				  m.setGoodsName(r.orderList.get(i).orderDetailsList.get(j).goodsName);
				  m.setGoodsImg(r.orderList.get(i).orderDetailsList.get(j).goodsImg);
				  m.setGoodsStore(r.orderList.get(i).orderDetailsList.get(j).goodsStore);
				  m.setSellerNumber(r.orderList.get(i).orderDetailsList.get(j).sellerNumber);
				  m.setTempOrdersName(r.orderList.get(i).orderDetailsList.get(j).tempOrdersName);
				  // Source fields are numbered from 0 but target setters from 1, so hasValue0 and
				  // formatName0 go to the first slot and hasValue1 and formatName1 to the second.
				  m.setHasValue1(r.orderList.get(i).orderDetailsList.get(j).hasValue0);
				  m.setHasValue2(r.orderList.get(i).orderDetailsList.get(j).hasValue1);
				  m.setFormatName1(r.orderList.get(i).orderDetailsList.get(j).formatName0);
				  m.setFormatName2(r.orderList.get(i).orderDetailsList.get(j).formatName1);
				  m.setGifts(r.orderList.get(i).orderDetailsList.get(j).gifts);
				  m.setHasBill(r.orderList.get(i).orderDetailsList.get(j).hasBill);
				  m.setCooperationMode(r.orderList.get(i).orderDetailsList.get(j).cooperationMode);
				  m.setSupplierType(r.orderList.get(i).orderDetailsList.get(j).supplierType);
				  m.setIsCoupon(r.orderList.get(i).orderDetailsList.get(j).isCoupon);
				  m.setPayPrice(r.orderList.get(i).orderDetailsList.get(j).payPrice);
				  m.setIsVirtualGoods(r.orderList.get(i).orderDetailsList.get(j).isVirtualGoods);
				  m.setDescribeVirtual(r.orderList.get(i).orderDetailsList.get(j).describeVirtual);
				  m.setIsFullSendGood(r.orderList.get(i).orderDetailsList.get(j).isFullSendGood);
				  m.setActAboutId(r.orderList.get(i).orderDetailsList.get(j).actAboutId);
				  m.setGoodsTpye(r.orderList.get(i).orderDetailsList.get(j).goodsTpye);
				  m.setTariff(r.orderList.get(i).orderDetailsList.get(j).tariff);
				  
				  listModel.add(m);
			  }
			  partitionList.setoPartitionModels(listModel);
			  
			  List<ExpressCompany>companyList = new ArrayList<ExpressCompany>();
			  // j restarts at 0, so the express companies are copied independently of the detail
			  // loop above.
			  for ( j = 0; j < r.orderList.get(i).postalsList.size(); j++) {
				  ExpressCompany company = new ExpressCompany();
				  company.setExpCompanyName(r.orderList.get(i).postalsList.get(j).expCompanyName);
				  company.setExpCompanyCode(r.orderList.get(i).postalsList.get(j).expCompanyCode);
				  company.setFreight(r.orderList.get(i).postalsList.get(j).freight);
				  
				  companyList.add(company);
			  }
			  partitionList.setExCompanieList(companyList);;
			  
			  // A shop name and freight are set only when the order carries shopStore or
			  // freightInfo; otherwise the partition keeps its default values.
			  if (r.orderList.get(i).shopStore != null) {
				  partitionList.setShopName(r.orderList.get(i).shopStore.shopName);
			  }

			  if (r.orderList.get(i).freightInfo != null) {
				  partitionList.setFreight(r.orderList.get(i).freightInfo.freight);
			  }
			  
			  list.add(partitionList);
		  }
		 
		  // The full list is set even when r.orderList is empty, giving an empty list rather than
		  // none.
		  result.setShopOrdersList(list);;
		  result.setHaiTaoGoodsTag(r.haiTaoGoodsTag);

		  // sumFreight and sumTariff both come from the same optional sumFeeInfor section and are
		  // skipped together when it is absent.
		  if(r.sumFeeInfor != null){
			  result.setSumFreight(r.sumFeeInfor.sumFreight);
		  }
		  if(r.sumFeeInfor != null){
			  result.setSumTariff(r.sumFeeInfor.sumTariff);
		  }

		  // Only the validation tag, member card and the two ID image URLs are carried over from
		  // the receiver section.
		  if(r.receiverInfor != null){
			  ReceiverInforBean receiverBean = new ReceiverInforBean();
			  receiverBean.setWhetherValidateTag(r.receiverInfor.whetherValidateTag);
			  receiverBean.setMemberCard(r.receiverInfor.memberCard);
			  receiverBean.setIdcImgPosiURL(r.receiverInfor.idcImgPosiURL);
			  receiverBean.setIdcImgNegaURL(r.receiverInfor.idcImgNegaURL);
			  
			  
			  result.setReceiverInforBean(receiverBean);
		  }
		 
		  if (r.needValiType !=null) {
			  result.setNeedValiType(r.needValiType);
		}
		  
		  // A single pickup address is wrapped in a one-element list, since the result holds
		  // addresses as a list.
		  if(r.makeAddress !=null){
			  List<BuyerTakeGoodsAddressModel> listad = new ArrayList<BuyerTakeGoodsAddressModel>();
			  BuyerTakeGoodsAddressModel addressModel = new BuyerTakeGoodsAddressModel();
			  addressModel.setMakeAddressID(r.makeAddress.makeAddressId);
			  addressModel.setFixedTel(r.makeAddress.fixedTel);
			  addressModel.setAddress(r.makeAddress.address);
			  addressModel.setMakePro(r.makeAddress.makePro);
			  addressModel.setMakeCity(r.makeAddress.makeCity);
			  addressModel.setMakeArea(r.makeAddress.makeArea);
			  addressModel.setMakeCode(r.makeAddress.makeCode);
			  addressModel.setMakeMan(r.makeAddress.makeMan);
			  addressModel.setMakeTel(r.makeAddress.makeTel);
			  addressModel.setReceiverValidateTag(r.makeAddress.receiverValidateTag);
			  
			  listad.add(addressModel);
			  result.setAddressModelList(listad);
		  }
		   
		  // The coupon list is set only when the response has one. An empty response list still
		  // gives an empty list, while a missing one leaves the coupon list unset.
		  if(r.couponList !=null){
			  List<CouponBean> couponBeanList = new ArrayList<CouponBean>();
			  
			  CouponBean coupon = null;
			  for ( i = 0; i < r.couponList.size();i++) {
				  coupon = new CouponBean();
				  coupon.setCouponId(r.couponList.get(i).couponId);;
				  coupon.setCouponNo(r.couponList.get(i).couponNO);;
				  coupon.setCouponName(r.couponList.get(i).couponName);
				  // The field names differ between the two sides: couponType feeds GenerType,
				  // shopMemberNo feeds SupplierStr, efficeTime and deadline feed the effective and
				  // expiry times.
				  coupon.setGenerType(r.couponList.get(i).couponType);
				  coupon.setPerferentialType(r.couponList.get(i).perferentialType);
				  coupon.setValueStr(r.couponList.get(i).couponValue);
				  coupon.setCondition(r.couponList.get(i).condition);
				  coupon.setConditionStr(r.couponList.get(i).conditionStr);
				  coupon.setSupplierStr(r.couponList.get(i).shopMemberNo);
				  coupon.setEffectiveTime(r.couponList.get(i).efficeTime);
				  coupon.setExpiaredTime(r.couponList.get(i).deadline);
				  // couponAmount arrives as a string and is stored as a long through
				  // StringConverter.toLong.
				  coupon.setCouponAmount(StringConverter.toLong(r.couponList.get(i).couponAmount));
				  
				  couponBeanList.add(coupon);
			  }
			  result.setCouponList(couponBeanList);
		  }
		  
		  return result;
	  }
	

}
