/*
 * Holds one business permission record, all as strings, and builds such records from server JSON.
 * A single static EntityParseUtil, shared by every instance, maps the keys businessnumber through
 * validdate onto a new object via the setters, reading each value with TFWallet's getJsonstr.
 * parseJsonArray and parseJsonObject only forward to that helper, so an otherwise empty instance
 * can serve as the parser. Valid and invalid dates are kept as received text, with no parsing and
 * no check that one precedes the other.
 */
package tf56.wallet.entity;

import java.io.Serializable;

import org.json.JSONObject;

import tf56.wallet.api.TFWallet;
import tf56.wallet.compat.interf.IJsonObject;
import tf56.wallet.compat.utils.EntityParseUtil;

public class BusinessPermisstionEntity implements Serializable, IJsonObject {
   /**
    * Pins the serialized form's version so Java serialization does not derive one from the class
    * shape; changing it makes previously serialized copies fail to load.
    */
   private static final long serialVersionUID = 1L;
   private String businessnumber;
   private String businesspermissionid;
   private String businesstype;
   private String description;
   private String inputdate;
   private String invaliddate;
   private String partyid;
   private String validdate;

   /**
    * Static, so it is created once when the class loads and is not part of an instance's
    * serialized state. The mapping is one key per field; adding a field means adding both a setter
    * call here and its matching key string.
    */
   private static EntityParseUtil<BusinessPermisstionEntity> entityEntityParseUtil = new EntityParseUtil<BusinessPermisstionEntity>() {
      @Override
      public BusinessPermisstionEntity parseJsonObject(JSONObject object) {
         BusinessPermisstionEntity mBusinessPermisstionEntity = new BusinessPermisstionEntity();
         mBusinessPermisstionEntity.setBusinessnumber(TFWallet.getInstance().getUtilCompat().getJsonstr(object,"businessnumber"));
         mBusinessPermisstionEntity.setBusinesspermissionid(TFWallet.getInstance().getUtilCompat().getJsonstr(object,"businesspermissionid"));
         mBusinessPermisstionEntity.setBusinesstype(TFWallet.getInstance().getUtilCompat().getJsonstr(object,"businesstype"));
         mBusinessPermisstionEntity.setDescription(TFWallet.getInstance().getUtilCompat().getJsonstr(object,"description"));
         mBusinessPermisstionEntity.setInputdate(TFWallet.getInstance().getUtilCompat().getJsonstr(object,"inputdate"));
         mBusinessPermisstionEntity.setInvaliddate(TFWallet.getInstance().getUtilCompat().getJsonstr(object,"invaliddate"));
         mBusinessPermisstionEntity.setPartyid(TFWallet.getInstance().getUtilCompat().getJsonstr(object,"partyid"));
         mBusinessPermisstionEntity.setValiddate(TFWallet.getInstance().getUtilCompat().getJsonstr(object,"validdate"));

         return mBusinessPermisstionEntity;
      }
   };

   public String getBusinessnumber() {
      return this.businessnumber;
   }

   public String getBusinesspermissionid() {
      return this.businesspermissionid;
   }

   public String getBusinesstype() {
      return this.businesstype;
   }

   public String getDescription() {
      return this.description;
   }

   public String getInputdate() {
      return this.inputdate;
   }

   public String getInvaliddate() {
      return this.invaliddate;
   }

   public String getPartyid() {
      return this.partyid;
   }

   public String getValiddate() {
      return this.validdate;
   }

   /**
    * Declared to return Object, so a caller needs a cast to use the list of new entities that the
    * shared helper builds from the array text.
    */
   @Override
   public Object parseJsonArray(String str) {
      return entityEntityParseUtil.parseJsonArray(str);
   }

   /**
    * Forwards key and json unchanged to the shared static helper, so every instance parses exactly
    * the same way and its own fields are not read.
    */
   @Override
   public Object parseJsonObject(String key, String json) {
      return entityEntityParseUtil.parseJsonObject(key, json);
   }

   public void setBusinessnumber(String businessnumber) {
      this.businessnumber = businessnumber;
   }

   public void setBusinesspermissionid(String businesspermissionid) {
      this.businesspermissionid = businesspermissionid;
   }

   public void setBusinesstype(String businesstype) {
      this.businesstype = businesstype;
   }

   public void setDescription(String description) {
      this.description = description;
   }

   public void setInputdate(String inputdate) {
      this.inputdate = inputdate;
   }

   public void setInvaliddate(String invaliddate) {
      this.invaliddate = invaliddate;
   }

   public void setPartyid(String partyid) {
      this.partyid = partyid;
   }

   public void setValiddate(String validdate) {
      this.validdate = validdate;
   }
}
