package com.briberia.module.audiomixer.interfaces;

import com.briberia.module.api.GenericParamInterface;

import java.util.Map;

/**
 * Методы контрола параметров микшера
 */
public interface MixerParamInterface extends GenericParamInterface {

    /**
     * Задать количество каналов
     * @param channelCount
     *        количество каналов
     */
    void setChannelCount(int channelCount);

    /**
     * Задать префикс ключей параметра
     * @param key
     *        префикс ключей
     */
    void setParamKeysPrefix(String key);

    /**
     * Обработка группы сообщений
     * @param msgBody
     *        тело сообщения в виде массива байтов
     * @param ioMap
     *        выходная карта обработанных данных
     * @param numOfBands
     *        количество полос
     * @param numOfSubprops
     *        количество подсвойств
     * @return <code>true</code> - данные обработаны <code>false</code> - данные не обработаны
     */
    boolean processMessageGroup(byte[] msgBody, Map ioMap, int numOfBands, int numOfSubprops);

    /**
     * Обработка одного сообщения
     * @param msgBody
     *        тело сообщения в виде массива байтов
     * @param ioMap
     *        выходная карта обработанных данных
     * @param ofs
     *        смещение в сообщении
     * @return <code>true</code> - данные обработаны <code>false</code> - данные не обработаны
     */
    boolean processMessagePair(byte[] msgBody, Map ioMap, int ofs);

    /**
     * Задать номер системы карты
     * @param spatsSystem
     *        номер системы
     * @param ioMap
     *        карта входных/выходных данных
     */
    void setCardSystem(int spatsSystem, Map ioMap);

    /**
     * Запись в карту информации о параметре микшера
     * @param ioMap
     *        выходная карта данных
     */
    void initInfo(Map ioMap);

}
