/*
 * Supplies a bill's progress steps as a list of status entities.
 */
package tf56.wallet.interf;

import java.util.List;

import tf56.wallet.entity.BillDetailStatusEntity;

public interface IBillDetailStatus {

    List<BillDetailStatusEntity> getBillStatus();
}
