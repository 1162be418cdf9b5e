package com.briberia.module.audiomixer.interfaces;

import com.briberia.module.api.GenericParamClassOwner;
import com.briberia.module.api.GenericParamInterface;

/**
 * Методы владельца контрола параметров микшера
 */
public interface MixerParamClassOwner extends GenericParamClassOwner {

    /**
     * Передача команды и параметров команды владельцу
     * @param OwnerParamInterface
     *        интерфейс контрола параметров микшера
     * @param cmdCode
     *        код команды
     * @param payload
     *        тело команды
     * @param cmdName
     *        подпись команды
     */
    void setMixerCommand(GenericParamInterface OwnerParamInterface, int cmdCode, byte [] payload, String cmdName);
}
