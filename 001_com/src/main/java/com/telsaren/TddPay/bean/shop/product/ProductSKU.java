package com.telsaren.TddPay.bean.shop.product;

/**
 * 商品规格
 */
public class ProductSKU {

	/**规格名称 N---规格值Name（如：白色）*/
	public String formatName1;
	/**规格名称为空 */
	public String formatName2;
	/**规格ID N---规格值ID（格式：1000001或1000001|1000002）；取值为Y时只传NUll;  */
	public String formatId1; 
	/**规格ID  */
	public String formatId2;
	/**相应的规格Value N---相应的规格Value；取值为Y时只传规格ID(格式：3000001$Y或	3000001$Y|3000002$白色) */
	public String hasValue1;
	/**相应的规格Value(格式：3000001$Y或	3000001$Y|3000002$白色) */
	public String hasValue2;
	/**相应的规格ValueID N---相应的规格ValueID(存在规格组的时候，则该节点非必填）     */
	public String valueId1;
	/**相应的规格ValueID     */
	public String valueId2;
	/**相应规格购买的最小库存     */
	public String buyCount;
}
