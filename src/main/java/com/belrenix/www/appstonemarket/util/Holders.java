/*
 * Collects small public static data classes, most with public mutable fields set through their
 * constructors, plus field-less classes whose type alone carries meaning. The private constructor
 * keeps Holders itself from being instantiated, so it serves only as a namespace. Any code can
 * create the nested classes directly, wrapping text, flags, indexes, counts, BigDecimal amounts,
 * model objects or a View into one object that can be handed on. The comment near the end calls
 * them events that callers post and subscribe to. No constructor validates its arguments; each
 * field keeps exactly the reference or value passed in.
 */
package com.belrenix.www.appstonemarket.util;

import android.view.View;

import com.belrenix.www.appstonemarket.model.moment.Moment;
import com.belrenix.www.appstonemarket.model.perWms.balance.sl.SlBalance;
import com.belrenix.www.appstonemarket.model.perWms.bill.BillViewFilter;
import com.belrenix.www.appstonemarket.model.perWms.bill.SLBillDtlItem;
import com.belrenix.www.appstonemarket.model.ts.TsInventoryDet;
import com.belrenix.www.appstonemarket.wxapi.AuthUserInfo;
import com.orhanobut.logger.Logger;

import java.math.BigDecimal;
import java.util.List;

public class Holders {

    /**
     * Private so that the enclosing class only groups the nested types and int constants.
     */
    private  Holders(){}

    /**
     * TextHolder, StringHolder, ValueHolder, MessageHolder, NoteHolder, NameHolder and LabelHolder
     * each wrap one String. As distinct classes they can still be told apart by type even when
     * their contents match.
     */
    public static class TextHolder{
        public TextHolder(String text) {
            this.text = text;
        }
        public String text;
    }

    /**
     * TitleHolder, SubtitleHolder and CaptionHolder have no constructor taking a value, so their
     * field stays null until a caller assigns it.
     */
    public static class TitleHolder{
        public String title;
    }
    public static class SubtitleHolder{
        public String subtitle;
    }
    public static class CaptionHolder{
        public String caption;
    }
    /**
     * userInfo is not set at construction and starts null.
     */
    public static class UserInfoHolder{
        public AuthUserInfo userInfo;
    }

    public static class NoteHolder{
        public NoteHolder(String note) {
            this.note = note;
        }
        public String note;
    }

    public static class FlagText{
        public FlagText(boolean flag, String text) {
            this.flag = flag;
            this.text = text;
        }
        public boolean flag;
        public String text;
    }
    /**
     * BooleanHolder, FlagHolder and CheckedHolder share the same single-boolean shape and differ
     * only by type.
     */
    public static class BooleanHolder {
        public boolean flag;
        public BooleanHolder(boolean flag) {
            this.flag = flag;
        }
    }

    public static class FlagHolder{
        public FlagHolder(boolean flag) {
            this.flag = flag;
        }
        public boolean flag;
    }

    public static class CodeText{
        public CodeText(int code, String text) {
            this.code = code;
            this.text = text;
        }
        public int code;
        public String text;
    }

    public static class ValueHolder{
        public ValueHolder(String value) {
            this.value = value;
        }
        public String value;
    }

    /**
     * The flag argument is stored in a field named selected. The constructor takes index first,
     * the reverse of FlagIndex below.
     */
    public static class IndexFlag{
       public IndexFlag(int index, boolean flag) {
            this.index = index;
            this.selected = flag;
        }
        public boolean selected;
        public int index;
    }

    public static class IdHolder{
        public IdHolder(int id) {
            this.id = id;
        }
       public int id;
    }

    public static class StringHolder{
        public StringHolder(String string) {
            this.value = string;
        }
        public String value;
    }

    public static class MessageHolder{
        public MessageHolder(String message) {
            this.message = message;
        }
        public String message;
    }


    /**
     * Wraps a value of any type T. No null check is made, so value may be null.
     */
    public static class GenericHolder<T>{
        public GenericHolder(T t) {
            value=t;
        }
        public T value;
    }

    public static class TextPair{
        public TextPair(String text, String text1) {
            first = text;
            second=text1;
        }
        public String first;
        public String second;
    }

    /**
     * The num argument lands in the field count.
     */
    public static class FlagIntPair{
        public boolean flag;
        public int count;
        public FlagIntPair(boolean flag,int num){
            this.flag=flag;
            count=num;
        }
    }

    public static class DetailRecord{
        public DetailRecord(String title,int type,String detail){
            this.title=title;
            this.type=type;
            this.detail=detail;
        }
        public String title;
        public int type;
        public String detail;
    }

    /**
     * The one-argument constructor leaves count at the int default of 0, so new LabeledCount("x")
     * reads as a count of 0. LabeledCountAlt below behaves the same way.
     */
    public static class LabeledCount{
        public LabeledCount(String label, int count) {
            this.label = label;
            this.count = count;
        }
        public LabeledCount(String label) {
            this.label = label;
        }
        public String label;
        public int count;
    }
    public static class LabeledCountAlt{
        public LabeledCountAlt(String label, int count) {
            this.label = label;
            this.count = count;
        }
        public LabeledCountAlt(String label) {
            this.label = label;
        }
        public String label;
        public int count;
    }
    public static class LabelHolder{
        public LabelHolder(String label){
            this.label=label;
        }
        public String label;
    }
    /**
     * These classes, like the other field-less classes in this file, hold no data; only the class
     * type distinguishes one from another.
     */
    public static class EmptyMarkerE0{}
    public static class MarkerE2{}
    public static class MarkerD2{}
    public static class MarkerD1{}
    public static class MarkerP{}
    public static class MarkerH0{}
    public static class MarkerH2{}
    public static class MarkerA1{}
    public static class MarkerC2{}
    public static class MarkerK{}
    public static class MarkerM{}
    public static class MarkerB2{}
    public static class MarkerM0{}
    public static class MarkerZ0{}
    public static class MarkerG0{}
    public static class MarkerG1{}
    public static class MarkerJ{}
    public static class MarkerR0{}
    public static class MarkerX{}
    public static class MarkerF1{}
    public static class MarkerO0{}
    public static class MarkerF0{}

    /**
     * Stores a as first and b as second.
     */
    public static class IntPair{
        public int first,second;
        public IntPair(int a,int b){
            first=a;
            second=b;
        }
    }
    /**
     * amount is a BigDecimal reference that may be null, since the constructor does not check it.
     */
    public static class AmountRecord{
        public AmountRecord(BigDecimal amount, int weight, int length) {
            this.amount = amount;
            this.weight = weight;
            this.length = length;
        }
        public BigDecimal amount;
        public int weight;
        public int length;
    }

    public static class FlagIndex{
        public FlagIndex(boolean flag,int index){
            this.selected=flag;
            this.index=index;
        }
        public int index;
        public boolean selected;

    }

    /**
     * int 常量
     */
    public static final int ONE =1;
    /**
     * StatusCode reads ONE and TWO when it is initialized, which sets its LEVEL_ONE and LEVEL_TWO.
     */
    public static final int MINUS_ONE =-1;
    public static final int TWO =2;

    /**
     * Parameters are renamed on the way in: up becomes unitPrice, tp becomes totalPrice, weight
     * becomes count and tax becomes taxed.
     */
    public static class PriceRecord{
        public PriceRecord(BigDecimal up, BigDecimal tp, int weight, boolean tax) {
            unitPrice = up;
            totalPrice = tp;
            count = weight;
            taxed = tax;
        }
        public BigDecimal unitPrice;
        public BigDecimal totalPrice;
        public int count;
        public boolean taxed;
    }

    /**
     * 同 IndexFlag
     */
    public static class IndexSelection{
        public IndexSelection(int index,boolean flag) {
            this.selected = flag;
            this.index=index;
        }
        public int index;
        public boolean selected;
    }

    /**
     * The constructor takes any int level without checking it against the 0 to 3 constants below.
     * LEVEL_ONE and LEVEL_TWO copy ONE and TWO, so they equal 1 and 2.
     */
    public static class StatusCode{

        public StatusCode(int level) {
            this.level = level;
        }

        public int level;

        public static int DEFAULT_LEVEL=0;
        public static int LEVEL_ONE=ONE;
        public static int LEVEL_TWO=TWO;
        public static int LEVEL_THREE=3;
    }

    /**
     * The constructor maps code to productName, detail to inventory and count to quantity, so the
     * argument names differ from the field names.
     */
    public static class InventoryItem{
        public InventoryItem(String code, int status, TsInventoryDet detail, int count) {
            productName = code;
            this.status = status;
            inventory = detail;
            quantity = count;
        }
        public String productName; // 代码
        public int status;
        public TsInventoryDet inventory; // 详细信息
        public int quantity; // 数量
    }

    /**
     * Keeps the passed list reference as it is, so later changes to that list show through
     * balances. flag fills isFirst and num fills page.
     */
    public static class BalanceList{
        public BalanceList(List<SlBalance> bitems, boolean flag, int num) {
            balances = bitems;
            isFirst = flag;
            page = num;
        }
        public List<SlBalance> balances;
        public boolean isFirst;
        public int page;
    }

    /**
     * Plain carrier of a position, text and View reference; it extends nothing.
     */
    public static class ViewHolder{
        public ViewHolder(int position, String text, View view) {
            this.position = position;
            this.text = text;
            this.view = view;
        }
        public int position;
        public String text;
        public View view;
    }



    public static class Marker{}

    /**
     * startKeyword is stored in the field keyword.
     */
    public static class BillFilter{
        public BillFilter(BillViewFilter filter,String startKeyword) {
            this.filter = filter;
            keyword = startKeyword;
        }
        public BillViewFilter filter;
        public String keyword;
    }

    /**
     * checked is not set by the constructor, so every new BillDetailItem starts with checked
     * false.
     */
    public static class BillDetailItem{
        public boolean checked;
        public int position;
        public String billNo;
        public int type;
        public SLBillDtlItem item;

        public BillDetailItem(int position,String billNo,int type,SLBillDtlItem item ) {
            // new Bill Item
            this.position=position;
            this.billNo=billNo;
            this.type=type;
            this.item=item;
        }
    }

    public static class MomentText{
        public Moment moment;
        public String text;
        public MomentText(Moment moment,String text){
            this.moment=moment;
            this.text=text;
        }
    }

    /**
     * Every construction logs the code through Logger.e before storing it. The constructor does
     * not check that the code is one of the STATE_ values 0 to 4.
     */
    public static class StateCodes{
        public StateCodes(int code){
            Logger.e("hhhhhhhhhhhh "+code);
            state=code;
        }
        public int state;
        public static final int STATE_IDLE=0;
        public static final int STATE_READY=1;
        public static final int STATE_WAITING=2;
        public static final int STATE_BUSY_3=3;
        public static final int STATE_DONE=4;
    }

    public static class CheckedHolder{
        public CheckedHolder(boolean b){
            checked=b;
        }
        public boolean checked;
    }

    // Events the callers post/subscribe with no existing holder of the same shape.
    public static class LoginStateEvent{
        /**
         * Carries a single boolean saying whether the user is logged in.
         */
        public LoginStateEvent(boolean loggedIn){
            this.loggedIn=loggedIn;
        }
        public boolean loggedIn;
    }
    public static class NameHolder{
        public NameHolder(String name){
            this.name=name;
        }
        public String name;
    }
    /**
     * These event classes carry no fields, so receiving an instance of the type is the whole
     * message.
     */
    public static class LogoutEvent{}
    public static class AccountChangedEvent{}
    public static class NoPermissionEvent{}
    public static class NetworkConnectedEvent{}
    public static class UpdateEvent{}
    public static class CloseEvent{}
    public static class HideProgressEvent{}
    public static class AddFriendMessageSendSuccessEvent{}
    public static class BottomTabBarClickEvent{}
    public static class UserChangedEvent{}
    public static class SaveShopInfoEvent{}
    public static class MarketRevert{}
    public static class MarketRefreshEvent{}
    public static class HomeRefreshSignal{}
    public static class RefreshSignal{}
    public static class RefreshEvent{}
    public static class FriendZoneRefreshEvent{}
    public static class ClearSearchEvent{}
    public static class CloseSendMenuEvent{}
    public static class ExhibitionRefreshEvent{}
    public static class HideHeaderButtonsEvent{}
    public static class FinishEvent{}
    public static class SearchTextEvent{}
    public static class ScrollToTopEvent{}
    public static class OutstoreRefreshEvent{}
    public static class ServiceStarted{}
    public static class ServiceUpdated{}
    public static class ServiceGradedEvent{}
    public static class ServiceFinishedEvent{}
    public static class ProCaseRefreshEvent{}
    public static class RefreshDraftListEvent{}
    public static class CloseDraftListEvent{}

}
