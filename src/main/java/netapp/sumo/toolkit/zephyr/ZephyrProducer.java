package netapp.sumo.toolkit.zephyr;

import netapp.manage.NaElement;

/**
 * An objject that implements this class produces a representative 
 * NaElement for itself.
 */
public interface ZephyrProducer {
    /**
     * Produces a representative naElement for itself.
     *
     * @return NaElement representing this object.
     */
    public NaElement toNaElement();
}
